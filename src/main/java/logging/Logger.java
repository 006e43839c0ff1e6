package logging;

import android.util.Log;

/** Static debug log of the advertising-id helpers. */
public final class Logger {
    private static final String TAG = "Advertising";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
