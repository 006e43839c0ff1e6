// Stand-in for the vendor PalmID SDK's log and request helpers: its logger writes to the platform log; no PalmID account app is present, so no sign-in intent is found.
package util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.transsion.palmsdk.PalmID;

import j9.Logger2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AppLogger {
    /** One logger, under the three names the SDK's classes use for it. */
    public static final Logger2 logger = new Logger2(new Logger2.Builder().setTag("PalmSDK"));
    public static final Logger2 instance = logger;
    public static final Logger2 INSTANCE = logger;

    private AppLogger() {
    }

    /** The sign-in screen of the PalmID account app; there is no such app, so none. */
    public static Intent getLoginIntent(Context context, boolean silent) {
        return null;
    }

    /** The PalmID account app's service; there is no such app, so none. */
    public static Intent getPalmIdIntent(Context context, boolean bind) {
        return null;
    }

    /** The platform's Android id, or "" before PalmID is set up. */
    public static String getDeviceId() {
        Context context = PalmID.appContext;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String createRequestId() {
        return UUID.randomUUID().toString();
    }

    /** The device fields every config request carries. */
    public static HashMap<String, Object> getRequestParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("sdkInt", Build.VERSION.SDK_INT);
        params.put("language", Locale.getDefault().getLanguage());
        params.put("country", Locale.getDefault().getCountry());
        return params;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
            return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            return false;
        }
    }

    /** "k1=v1&k2=v2" with keys and values URL-encoded, in the map's order. */
    public static String buildQuery(Map params) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<Object, Object>> iterator = params.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<Object, Object> entry = iterator.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return sb.toString();
    }

    /** The query parameters of a redirect URL, or null when there is no URL. */
    public static Bundle parseBundle(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        return bundle;
    }
}
