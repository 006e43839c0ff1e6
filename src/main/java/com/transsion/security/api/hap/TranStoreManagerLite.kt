/*
 * Implements IStoreManager by forwarding each call to a SafeHapStoreManager, which wraps a
 * TranHapStoreManagerImpl built over two TranCipherStore instances. Those two stores are backed by
 * TranStorePrefs files named SecureStoreLite.hap and PersistStoreLite.hap. The wrappers decide how
 * data is encrypted and which store a call reaches, and getKeys is the only method here that
 * alters a result.
 */
package com.transsion.security.api.hap

import android.content.Context

import androidx.datastore.preferences.protobuf.d1_2
import androidx.datastore.preferences.protobuf.r0_2

import com.transsion.security.aosp.hap.base.impl.TranHapStoreManagerImpl
import com.transsion.security.aosp.hap.base.impl.SafeHapStoreManager
import com.transsion.security.aosp.hap.base.interstore.TranCipherStore

import hyperion.hap.IStoreManager
import hyperion.interstore.impl.TranStorePrefs

import util.lazy.SingletonHolder

class TranStoreManagerLite(context: Context, needUpdatePreviousFile: Boolean) : IStoreManager {

    /**
     * The companion extends SingletonHolder with this constructor as its factory, keyed by
     * Context.
     */
    companion object : SingletonHolder<IStoreManager, Context>(::TranStoreManagerLite)

    /**
     * Built once per instance, at construction. needUpdatePreviousFile is passed only to the outer
     * wrapper, and the two store files are opened with the same context.
     */
    private val storeImpl: SafeHapStoreManager = SafeHapStoreManager(
        context,
        TranHapStoreManagerImpl(
            context,
            r0_2(),
            d1_2(),
            TranCipherStore(
                TranStorePrefs(
                    context,
                    "SecureStoreLite.hap"
                )
            ),
            TranCipherStore(
                TranStorePrefs(
                    context,
                    "PersistStoreLite.hap"
                )
            )
        ),
        needUpdatePreviousFile
    )

    override fun getKeys(storeType: Int): List<String> {
        /**
         * orEmpty turns a null list from the wrapper into an empty one, so callers never receive
         * null.
         */
        return storeImpl.getKeys(storeType).orEmpty()
    }

    override fun loadByteArray(key: String): ByteArray? {
        return storeImpl.loadByteArray(key)
    }

    override fun loadFile(key: String, destination: String) {
        storeImpl.loadFile(key, destination)
    }

    override fun loadString(key: String): String? {
        return storeImpl.loadString(key)
    }

    override fun loadStringPersist(key: String): String? {
        return storeImpl.loadStringPersist(key)
    }

    override fun remove(key: String, storeType: Int) {
        storeImpl.remove(key, storeType)
    }

    override fun saveByteArray(key: String, bytes: ByteArray) {
        storeImpl.saveByteArray(key, bytes)
    }

    override fun saveFile(key: String, filePath: String) {
        storeImpl.saveFile(key, filePath)
    }

    override fun saveString(key: String, value: String) {
        storeImpl.saveString(key, value)
    }

    override fun saveStringPersist(key: String, value: String) {
        storeImpl.saveStringPersist(key, value)
    }

}
