package app.store

import android.content.Context
import com.transsion.security.api.hap.TranStoreManagerLite
import hyperion.hap.IStoreManager

/**
 * The shared lite store manager once made, and the creator that makes it; StoreManagerHolder drops
 * the creator after its one use.
 */
class StoreInstanceHolder(@Volatile @JvmField var creator: ((Context, Boolean) -> IStoreManager)?) {
    @Volatile
    @JvmField
    var instance: IStoreManager? = null
}

private val sharedStoreHolder = StoreInstanceHolder(::TranStoreManagerLite)

/** The holder of the process-wide lite store manager. */
val TranStoreManagerLite.Companion.holder: StoreInstanceHolder
    get() = sharedStoreHolder
