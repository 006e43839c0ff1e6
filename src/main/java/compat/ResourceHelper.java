/*
 * Static pass-throughs to androidx ContextCompat, grouped into nested holder classes. Each call
 * returns exactly what ContextCompat returns.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * androidx ContextCompat under the names the code uses for it (its lock and its API-level helpers
 * for colours and activity starts).
 */
public final class ResourceHelper {
    public static final Object lock = new Object();

    private ResourceHelper() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling process.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class ColorApi {
        private ColorApi() {
        }

        /**
         * Both getColor helpers make the same call: the colour int for id, resolved with the
         * context's theme.
         */
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class ColorResolver {
        private ColorResolver() {
        }

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class ActivityLauncher {
        private ActivityLauncher() {
        }

        /**
         * options is passed on as the launch bundle; null means default launch behaviour.
         */
        public static void startActivity(Context context, Intent intent, Bundle options) {
            ContextCompat.startActivity(context, intent, options);
        }
    }
}
