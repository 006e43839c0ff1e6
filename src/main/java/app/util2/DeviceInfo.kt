/*
 * Exposes the device model and brand from Build as static fields, read once when the object first
 * loads.
 */
package app.util2

import android.os.Build

object DeviceInfo {
    @JvmField
    val MODEL: String = Build.MODEL

    @JvmField
    val BRAND: String = Build.BRAND
}
