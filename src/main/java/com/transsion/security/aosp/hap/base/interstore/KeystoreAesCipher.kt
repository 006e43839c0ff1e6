/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using a secret key from the Android
 * keystore under a fixed alias and one constant IV for both directions. Each call loads the
 * keystore again and looks up that entry. If the entry is absent or is not a secret key, the input
 * is returned unchanged, so the output alone does not show whether it was transformed.
 */
package com.transsion.security.aosp.hap.base.interstore

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

object KeystoreAesCipher {

    /**
     * Decryption works only with the same IV that encrypt used, so both methods share this one
     * value.
     */
    val iv = IvParameterSpec(
        byteArrayOf(46, 56, 46, 56, 46, 56, 46, 56, 46, 56, 46, 56, 46, 56, 46, 56)
    )

    /**
     * 使用KeyStore里默认KEY做AES加解密
     */
    fun encrypt(plainData: ByteArray?): ByteArray? {
        return if (plainData != null) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // The same alias must be used here and in decrypt, or data cannot be read back.
            val keyEntry = keyStore.getEntry("!!DefaultGuardKeyMustNotDelete!!", null)
            if (keyEntry is KeyStore.SecretKeyEntry) {
                val key = keyEntry.secretKey
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.ENCRYPT_MODE, key, iv)
                cipher.doFinal(plainData)
            } else {
                plainData
            }
        } else {
            null
        }
    }

    fun decrypt(encodeData: ByteArray?): ByteArray? {
        return if (encodeData != null) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val keyEntry = keyStore.getEntry("!!DefaultGuardKeyMustNotDelete!!", null)
            if (keyEntry is KeyStore.SecretKeyEntry) {
                val key = keyEntry.secretKey
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, key, iv)
                cipher.doFinal(encodeData)
            } else {
                encodeData
            }
        } else {
            null
        }
    }
}
