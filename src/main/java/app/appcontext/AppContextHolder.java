/*
 * Keeps one process-wide application Context, set by init and returned by getAppContext, which
 * throws NullPointerException until init has run. The first init also starts a background thread
 * running AdvertisingIdFetcher when SimInfo holds no advertising id yet.
 */
package app.appcontext;

import android.annotation.SuppressLint;
import android.content.Context;

import advertising.AdvertisingIdFetcher;
import advertising.SimInfo;
import app.constants.AppConstants;

public final class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        throw new NullPointerException("u should init first");
    }

    public static void init(Context context) {
        // Later calls return at once, so the first context passed in wins.
        if (appContext != null) return;
        appContext = context.getApplicationContext();
        String advertisingId = SimInfo.advertisingId;
        boolean hasAdvertisingId = advertisingId != null && advertisingId.length() != 0;
        if (!hasAdvertisingId) {
            final Thread thread = new Thread(new AdvertisingIdFetcher());
            thread.start();
        }

        getAppContext();

        final int platformValue = AppConstants.INITIAL_VALUE;
    }
}
