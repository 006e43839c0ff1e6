/*
 * Wraps a TranHapStoreManagerImpl so that each IStoreManager and ICryptoManager call is passed
 * unchanged to it inside its own try/catch. Any Exception the delegate throws goes through
 * errorMapper.translateException, and throwOnError then picks the outcome: rethrow the mapped
 * exception, or log it under logTag and return a fallback. Fallbacks are null for nullable
 * results, false for verify, and nothing for Unit methods, so in logging mode callers learn of
 * failures only through these values. The class holds no mutable state, so its methods need no
 * call order here.
 */
package com.transsion.security.aosp.hap.base.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import errors.ErrorMapper
import hyperion.hap.ICryptoManager
import hyperion.hap.IStoreManager

/**
 * throwOnError is fixed at construction and read on every failure: true makes each method rethrow
 * the mapped exception, false makes each method log it and carry on.
 */
class SafeHapStoreManager(
    context: Context,
    private val delegate: TranHapStoreManagerImpl,
    private val throwOnError: Boolean
) : IStoreManager, ICryptoManager {
    /**
     * Tag for every Log.e written on the non-throwing path.
     */
    private val logTag = "HapInstr"

    /**
     * One mapper serves all methods, and its translateException result is both what gets thrown
     * and what gets logged, so both modes report the same mapped form.
     */
    private val errorMapper: ErrorMapper = ErrorMapper.quaternaryInstance

    /**
     * The lint suppression has no runtime effect. Only Exception is caught, so an Error from the
     * delegate escapes unmapped in both modes.
     */
    @SuppressLint("MissingPermission")
    override fun saveString(name: String, value: String) {
        try {
            delegate.saveString(name, value)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            // With throwOnError false, a failed save is only logged, and the caller returns
            // normally as if the value were stored.
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }

    @SuppressLint("MissingPermission")
    override fun loadString(name: String): String? {
        return try {
            delegate.loadString(name)
        } catch (e: Exception) {
            // In logging mode a failure returns null, the same value a caller may read as a
            // missing entry.
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun saveFile(name: String, fromPath: String) {
        try {
            delegate.saveFile(name, fromPath)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }

    @SuppressLint("MissingPermission")
    override fun loadFile(name: String, toPath: String) {
        try {
            delegate.loadFile(name, toPath)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }

    @SuppressLint("MissingPermission")
    override fun remove(name: String, type: Int) {
        try {
            delegate.remove(name, type)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }

    @SuppressLint("MissingPermission")
    override fun getKeys(type: Int): MutableList<String>? {
        return try {
            // toMutableList builds a new list, so a caller editing the result never changes the
            // collection the delegate returned.
            delegate.getKeys(type).toMutableList()
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }



    /**
     * Same catch pattern as saveString: a failed write is logged or rethrown, never signalled
     * through a return value.
     */
    @SuppressLint("MissingPermission")
    override fun saveByteArray(name: String, value: ByteArray) {
        try {
            delegate.saveByteArray(name, value)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }

    @SuppressLint("MissingPermission")
    override fun loadByteArray(name: String): ByteArray? {
        return try {
           // A null here can mean either a delegate result or, in logging mode, a caught failure.
           delegate.loadByteArray(name)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }

    }


    @SuppressLint("MissingPermission")
    override fun saveStringPersist(name: String, value: String) {
        try {
            // Persisted variant of saveString, with the same error handling.
            delegate.saveStringPersist(name, value)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }

    @SuppressLint("MissingPermission")
    override fun loadStringPersist(name: String): String? {
        return try {
            delegate.loadStringPersist(name)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun aliases(): MutableList<String>? {
        return try {
            // Unlike getKeys, the delegate's list is returned as is, so caller edits act on that
            // same list object.
            delegate.aliases()
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }

    /**
     * The nullable alias and data are forwarded without any checks here; whatever the delegate
     * does with null decides the outcome.
     */
    @SuppressLint("MissingPermission")
    override fun encrypt(alias: String?, byteArray: ByteArray?): ByteArray? {
        return try {
            delegate.encrypt(alias, byteArray)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun decrypt(alias: String?, byteArray: ByteArray?): ByteArray? {
        return try {
            // As with encrypt, null in logging mode covers every failure, so a caller cannot tell
            // a bad alias from bad input.
            delegate.decrypt(alias, byteArray)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun sign(alias: String?, byteArray: ByteArray?): ByteArray? {
        return try {
            // Null from a failed sign must not be treated as a signature by the caller.
            delegate.sign(alias, byteArray)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun verify(alias: String?, byteArray: ByteArray?, signature: ByteArray?): Boolean {
        return try {
            delegate.verify(alias, byteArray, signature)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                // A caught failure yields false, which looks the same as a signature that did not
                // verify.
                false
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun generateKey(alias: String, capabilities: Int) {
        try {
            // A failed key creation is silent in logging mode, so later calls on this alias may
            // fail instead.
            delegate.generateKey(alias, capabilities)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }

    @SuppressLint("MissingPermission")
    override fun updateKey(alias: String, capabilities: Int) {
        try {
            // Same handling as generateKey: the capabilities value is passed on unread.
            delegate.updateKey(alias, capabilities)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }

    @SuppressLint("MissingPermission")
    override fun removeKey(alias: String) {
        try {
            // Removal errors are mapped and handled the same way, leaving the key state to the
            // delegate.
            delegate.removeKey(alias)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }
    }


    @SuppressLint("MissingPermission")
    override fun getImportKeyAAD(capabilities: Int): ByteArray? {
        return try {
            // The AAD returned here is produced by the delegate; in logging mode failure gives
            // null, which the caller must check before building importKey arguments.
            delegate.getImportKeyAAD(capabilities)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun importKey(
        alias: String,
        capabilities: Int,
        decryptKeyAlias: String,
        encryptedTmpKey: ByteArray,
        encryptedKey: ByteArray,
        iv: ByteArray,
        aad: ByteArray,
        tag: ByteArray
    ) {

        try {
            // All eight arguments are forwarded in the declared order, so the parameter order of
            // this override must stay aligned with the delegate's.
            delegate.importKey(alias, capabilities, decryptKeyAlias, encryptedTmpKey, encryptedKey,
                iv, aad, tag)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else Log.e(logTag, mapped.toString())
        }

    }


    @SuppressLint("MissingPermission")
    override fun exportKey(alias: String?): ByteArray? {
        return try {
            // Export result comes straight from the delegate; in logging mode null also stands for
            // any failure.
            delegate.exportKey(alias)
        } catch (e: Exception) {
            val mapped = errorMapper.translateException(e)
            if (throwOnError) throw mapped else {
                Log.e(logTag, mapped.toString())
                null
            }
        }
    }
}
