/*
 * Holds one display API object and one power manager holder, each created lazily on first access
 * and then reused.
 */
package com.transsion.calendar.common.thub

import app.display.DisplayApiImpl
import app.display.PowerManagerHolder

object HubApiManager {

    val displayApi by lazy {
        DisplayApiImpl()
    }

    val powerApi: PowerManagerHolder by lazy {
        PowerManagerHolder()
    }
}
