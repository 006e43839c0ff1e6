/*
 * Holds a Latin-1 charset and a path builder, e.g. "a.db" gives "<filesDir>/datastore/a.db".
 */
package com.transsion.security.aosp.hap.base

import android.content.Context
import java.nio.charset.StandardCharsets

object TranConstantsTmp {
    val latin1Charset = StandardCharsets.ISO_8859_1
    val getStorePath: (Context, String) -> String = { context, fileName ->
        "${context.applicationContext.filesDir.path}/datastore/${fileName}"
    }

}
