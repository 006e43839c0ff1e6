/*
 * Picks the Random implementation by SDK level: the app.random2 thread-local source below 34, and
 * the app.random3 source otherwise, including when the level can't be read.
 */
package app.random

import app.platform.RandomPlatform
import app.random2.ThreadLocalRandomSource
import app.random3.ThreadLocalRandomSource as PlatformRandomSource
import kotlin.random.Random

class RandomSource : RandomPlatform() {
    override fun createRandom(): Random {
        val sdkVersion: Int? = BuildVersion.sdkInt
        if (sdkVersion != null && sdkVersion < 34) {
            return ThreadLocalRandomSource()
        } else {
            return PlatformRandomSource()
        }
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when it is missing or not positive.
    object BuildVersion {
        /**
         * Computed once, on first access; a reflection failure, a non-Int value, or zero or below
         * all give null, which createRandom treats like level 34 or later.
         */
        val sdkInt: Int? by lazy {
            try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                val value = field.get(null)
                if (value is Int) value else null
            } catch (ex: Throwable) {
                null
            }?.takeIf { it > 0 }
        }
    }
}
