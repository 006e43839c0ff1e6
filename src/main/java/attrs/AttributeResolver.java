package attrs;

import android.content.Context;
import android.util.TypedValue;

public final class AttributeResolver {
    private AttributeResolver() {
    }

    /**
     * The boolean the theme gives attrResId, or defaultValue when the theme does not set it or sets
     * it to something other than a boolean.
     */
    public static boolean resolveBoolean(Context context, boolean defaultValue, int attrResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrResId, typedValue, true)
                && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
            return typedValue.data != 0;
        }
        return defaultValue;
    }
}
