/*
 * Holds one IStoreManager taken from TranStoreManagerLite.holder, creating it on first use with
 * double-checked locking on that holder; getInstance caches a single StoreManagerHolder the same
 * way, locking on the class.
 */
package app.store

import android.content.Context
import com.transsion.security.api.hap.TranStoreManagerLite
import hyperion.hap.IStoreManager

class StoreManagerHolder(context: Context) {
    @JvmField
    val storeManager: IStoreManager

    init {
        // The shared store manager is created once; its creator is dropped afterwards.
        val holder = TranStoreManagerLite.holder
        var manager = holder.instance
        if (manager == null) {
            synchronized(holder) {
                manager = holder.instance
                if (manager == null) {
                    // The creator is used once and then cleared, so it must be present at the
                    // first creation or !! throws.
                    val creator = holder.creator!!
                    manager = creator(context, false)
                    holder.instance = manager
                    holder.creator = null
                }
            }
        }
        storeManager = manager as IStoreManager
    }

    companion object {
        @JvmField
        var instance: StoreManagerHolder? = null

        @JvmStatic
        fun getInstance(context: Context): StoreManagerHolder {
            // Only the first call's context reaches the constructor, and contexts passed on later
            // calls are ignored.
            if (instance == null) {
                synchronized(StoreManagerHolder::class.java) {
                    if (instance == null) {
                        instance = StoreManagerHolder(context)
                    }
                }
            }
            return instance!!
        }
    }
}
