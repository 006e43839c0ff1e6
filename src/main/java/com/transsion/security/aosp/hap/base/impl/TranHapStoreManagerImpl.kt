/*
 * Implements IStoreManager: every method first runs the caller check, then forwards to one of two
 * SecureStore instances, using runBlocking to wait on the suspend store call. Location 1 selects
 * the regular store and location 2 the persistent one. Work on the persistent store adds a
 * persist-access check, and saves also pass the write check.
 */
package com.transsion.security.aosp.hap.base.impl

import android.annotation.SuppressLint
import android.content.Context
import com.transsion.security.aosp.hap.base.interstore.SecureStore
import com.transsion.security.aosp.hap.base.interstore.TranCipherStore
import androidx.datastore.preferences.protobuf.r0_2 as AccessGuard
import androidx.datastore.preferences.protobuf.d1_2 as WriteGuard
import hyperion.hap.IStoreManager
import kotlinx.coroutines.runBlocking

/**
 * IStoreManager implementation that checks the caller and delegates to two stores.
 * Location 1 selects the regular store, location 2 the persistent one.
 */
class TranHapStoreManagerImpl(
    context: Context,
    private val accessGuard: AccessGuard,
    private val writeGuard: WriteGuard,
    store: TranCipherStore,
    persistStore: TranCipherStore
) : IStoreManager {

    /**
     * Both constructor stores are kept only as SecureStore, so the methods below see just that
     * interface.
     */
    private val store: SecureStore = store
    private val persistStore: SecureStore = persistStore

    @SuppressLint("MissingPermission")
    override fun getKeys(location: Int): List<String> {
        accessGuard.checkCaller()
        // The persist check runs before dispatch, so a caller lacking persist access fails before
        // anything is read; a location other than 1 or 2 passes the checks and yields an empty
        // list.
        if (2 == location) {
            accessGuard.checkPersistAccess()
        }
        return runBlocking {
            when (location) {
                1 -> store.aliases()
                2 -> persistStore.aliases()
                else -> emptyList()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun loadByteArray(name: String): ByteArray? {
        accessGuard.checkCaller()
        // runBlocking holds the calling thread until the store returns; its result, null included,
        // is passed back unchanged.
        return runBlocking {
            store.loadBytes(name)
        }
    }

    override fun loadFile(name: String, toPath: String) {
        accessGuard.checkCaller()
        TODO()
    }

    @SuppressLint("MissingPermission")
    override fun loadString(name: String): String? {
        accessGuard.checkCaller()
        return runBlocking {
            store.loadString(name)
        }
    }

    @SuppressLint("MissingPermission")
    override fun loadStringPersist(name: String): String? {
        accessGuard.checkCaller()
        accessGuard.checkPersistAccess()
        return runBlocking {
            persistStore.loadString(name)
        }
    }

    override fun remove(name: String, location: Int) {
        accessGuard.checkCaller()
        // A location other than 1 or 2 passes the caller check and removes nothing, without error.
        if (2 == location) {
            accessGuard.checkPersistAccess()
        }
        if (1 == location) {
            runBlocking {
                store.remove(name)
            }
        } else if (2 == location) {
            runBlocking {
                persistStore.remove(name)
            }
        }
    }

    override fun saveByteArray(name: String, value: ByteArray) {
        accessGuard.checkCaller()
        // Both the caller check and the write check must succeed before any bytes reach the store.
        writeGuard.checkWrite()
        runBlocking {
            store.saveBytes(name, value)
        }
    }

    override fun saveFile(name: String, fromPath: String) {
        accessGuard.checkCaller()
        TODO()
    }

    override fun saveString(name: String, value: String) {
        accessGuard.checkCaller()
        writeGuard.checkWrite()
        runBlocking {
            store.saveString(name, value)
        }
    }

    @SuppressLint("MissingPermission")
    override fun saveStringPersist(name: String, value: String) {
        accessGuard.checkCaller()
        // A persistent save passes, in this order, the caller, persist-access, write and
        // persist-write checks before the value is stored.
        accessGuard.checkPersistAccess()
        writeGuard.checkWrite()
        getKeys(2)
        accessGuard.checkPersistWrite()
        runBlocking {
            persistStore.saveString(name, value)
        }
    }

}
