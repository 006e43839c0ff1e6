/*
 * Checks whether the device's active network has internet capability, using the platform
 * ConnectivityManager; it only reads state and keeps none.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Network state checks. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Whether the active network can reach the internet. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        // A missing active network and missing capabilities both end as false, so having no
        // connection and having an unknown one give the same answer.
        NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
