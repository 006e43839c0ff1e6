package advertising;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.appcontext.AppContextHolder;

/**
 * description: Sim information
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public final class SimInfo {

    /**
     * advertising id
     */
    public static String advertisingId = "";

    /**
     * Gets the SIM operator
     *
     * @return the SIM operator, or an empty string if it is not available
     */
    public static String getSimOperator() {
        // Stays empty unless the telephony service is found and the lookup completes without
        // throwing.
        String result = "";
        try {
            // Any exception from the context or service lookup is swallowed, so callers get the
            // empty default.
            TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService returns null when the service is not available.
            if (telephonyManager != null) {
                result = telephonyManager.getSimOperator();
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
