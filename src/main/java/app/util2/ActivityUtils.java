package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity behind the context, unwrapping ContextWrappers; null when there is none. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
