package com.transsion.security.aosp.hap.base.interstore

/** The cipher object under the name its Java-compiled callers use (the object's INSTANCE). */
val KeystoreAesCipher.instance: KeystoreAesCipher
    get() = this
