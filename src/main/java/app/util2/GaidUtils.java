/*
 * Fetches the advertising id through AdIdClient and caches it in a static field. A blank or failed
 * result leaves the cache blank, so the next call tries again.
 */
package app.util2;

import android.content.Context;
import android.os.SystemClock;

import adid.AdIdClient;

public final class GaidUtils {
    public static String gaid;

    public static String getGaid(Context context) {
        if (StringUtils.isNotBlank(gaid)) {
            return gaid;
        }
        try {
            AdIdClient client = new AdIdClient(context);
            AdIdClient.Info info;
            try {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                client.start();
                info = client.getInfo();
                // Each lookup runs start, getInfo and finish, and the elapsed time is logged with
                // the result. On failure, -1 and the throwable are logged instead.
                AdIdClient.logResult(info, SystemClock.elapsedRealtime() - elapsedRealtime, null);
            } catch (Throwable throwable) {
                try {
                    AdIdClient.logResult(null, -1L, throwable);
                    throw throwable;
                } catch (Throwable rethrown) {
                    // finish also runs on the failure path before the throwable is rethrown. The
                    // outer catch then logs any Exception and the method returns the cached value,
                    // which may be null.
                    client.finish();
                    throw rethrown;
                }
            }
            client.finish();
            gaid = info.id;
        } catch (Exception e) {
            LogUtils.errorWithThrowable("GaidUtil", e);
        }

        return gaid;
    }
}
