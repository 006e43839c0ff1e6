package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookups of androidx ContextCompat under the names the views use: the colour resource
 * resolved against the context's theme.
 */
public final class ColorCompat {

    private ColorCompat() {
    }

    public static final class Impl {
        private Impl() {
        }

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class Resolver {
        private Resolver() {
        }

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
