package com.transsion.security.aosp.hap.base.impl

// The lite store manager keeps values only; it has no key-alias crypto manager. These calls,
// which SafeHapStoreManager forwards for ICryptoManager, are refused, and SafeHapStoreManager
// maps, logs or rethrows the refusal like any other failure.

private fun unsupported(): Nothing = throw UnsupportedOperationException("key-alias crypto is not supported by the lite store")

fun TranHapStoreManagerImpl.aliases(): MutableList<String>? = unsupported()

fun TranHapStoreManagerImpl.encrypt(alias: String?, data: ByteArray?): ByteArray? = unsupported()

fun TranHapStoreManagerImpl.decrypt(alias: String?, data: ByteArray?): ByteArray? = unsupported()

fun TranHapStoreManagerImpl.sign(alias: String?, data: ByteArray?): ByteArray? = unsupported()

fun TranHapStoreManagerImpl.verify(alias: String?, data: ByteArray?, signature: ByteArray?): Boolean = unsupported()

fun TranHapStoreManagerImpl.generateKey(alias: String, capabilities: Int): Unit = unsupported()

fun TranHapStoreManagerImpl.updateKey(alias: String, capabilities: Int): Unit = unsupported()

fun TranHapStoreManagerImpl.removeKey(alias: String): Unit = unsupported()

fun TranHapStoreManagerImpl.getImportKeyAAD(capabilities: Int): ByteArray? = unsupported()

fun TranHapStoreManagerImpl.importKey(
    alias: String, capabilities: Int, decryptKeyAlias: String, encryptedTmpKey: ByteArray,
    encryptedKey: ByteArray, iv: ByteArray, aad: ByteArray, tag: ByteArray
): Unit = unsupported()

fun TranHapStoreManagerImpl.exportKey(alias: String?): ByteArray? = unsupported()
