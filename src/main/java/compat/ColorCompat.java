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

    public static class Impl {
        private Impl() {
        }

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    /** The same lookup (Impl.getColor) under the name the adapters use. */
    public static final class Resolver extends Impl {
        private Resolver() {
        }
    }
}
