/*
 * Encrypts each value with KeystoreAesCipher.instance before handing it to a TranStorePrefs
 * backend and decrypts it on the way out. Writes first call ensureGuardKey, which creates an
 * AES-256 CBC/PKCS7 key under a fixed AndroidKeyStore alias when absent. Reads, removals and
 * aliases skip that step, and strings travel through the same byte path as UTF-8.
 */
package com.transsion.security.aosp.hap.base.interstore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import com.transsion.security.aosp.hap.base.TranConstantsTmp
import hyperion.interstore.impl.TranStorePrefs
import java.security.KeyStore
import javax.crypto.KeyGenerator

/// 固定存放加密数据，依赖keystore安全存储Aes密钥。无需验证生物特征权，无法动态更新密钥 存入store的都可以被加密

/**
 * ## 说明
 * 1. 若keystore密钥无法使用则数据(不能丢失)无法再被加解密, 需要用户进行对应的操作
 */
class TranCipherStore(prefs: TranStorePrefs) : SecureStore {

    private val backend: SecureStore = prefs

    /**
     * Volatile so the unlocked first check in ensureGuardKey sees a value written by another
     * thread.
     */
    @Volatile
    private var ready = false


    init {
        // Failure here is only logged so construction always succeeds; each save calls
        // ensureGuardKey again, and there exceptions propagate.
        try {
            ensureGuardKey()
        }catch (e: Exception){
            Log.e("TranCipherStore", e.message+"Keystore not worked rarely: ")
        }
    }

    override suspend fun aliases(): List<String> {
        return backend.aliases()
    }

    override suspend fun loadString(name: String): String? {
        val cipherData = backend.loadBytes(name)
        // The safe call makes a null decrypt result come back as null instead of being decoded.
        return KeystoreAesCipher.instance.decrypt(cipherData)?.toString(charset = Charsets.UTF_8)
    }

    override suspend fun loadBytes(key: String): ByteArray? {
        val cipherData = backend.loadBytes(key)
        return KeystoreAesCipher.instance.decrypt(cipherData)
    }


    override suspend fun saveBytes(key: String, value: ByteArray) {
        ensureGuardKey()
        // If encrypt yields null, nothing is written and no error is raised.
        KeystoreAesCipher.instance.encrypt(value)?.let { backend.saveBytes(key, it) }
    }


    override suspend fun remove(name: String) = backend.remove(name)




    override suspend fun saveString(name: String, value: String) {
        ensureGuardKey()
        KeystoreAesCipher.instance.encrypt(value.toByteArray(Charsets.UTF_8))
            ?.let { backend.saveBytes(name, it) }
    }

    fun ensureGuardKey() {
        if (ready) return
        // Double-checked locking: the second test stops two threads that both passed the first
        // from generating the key twice.
        synchronized(this) {
            if (ready) return
            val context = TranConstantsTmp.latin1Charset
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            if (ks.containsAlias("!!DefaultGuardKeyMustNotDelete!!")) {
                ready = true
                return
            }
            val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            // Randomized encryption is turned off, so the key also accepts a caller-supplied IV.
            val spec = KeyGenParameterSpec.Builder(
                "!!DefaultGuardKeyMustNotDelete!!",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(false)
                .setKeySize(256)
                .build()

            keyGen.init(spec)
            keyGen.generateKey()
        }
    }
}
