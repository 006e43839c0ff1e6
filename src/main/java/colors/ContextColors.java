package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource resolved against a context's theme.
 */
public final class ContextColors {
    private ContextColors() {
    }

    public static final class Api23 {
        private Api23() {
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
