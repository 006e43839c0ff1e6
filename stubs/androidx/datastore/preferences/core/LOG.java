// Stand-in for the vendor widget library's log helper, which the code imports under this package name and no registry
// serves: writes each message to the Android log.
package androidx.datastore.preferences.core;

import android.util.Log;

public final class LOG {
    private static final String TAG = "OSWidgets";

    private LOG() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, msg);
    }
}
