/*
 * Static helpers and process-wide state for reporting. They cover the current network type and
 * whether a usable transport exists, a cached id, and a first-launch check. They also cover the
 * GMT offset string, fold state codes, and config values read once and cached. Everything lives in
 * static fields, so values cached here persist for the whole process. A failing lookup is mostly
 * logged or swallowed and answered with a neutral value such as "", false or NETWORK_UNKNOWN.
 */
package athena;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.appcontext.AppContextHolder;
import config.ConfigProvider;
import config.ConfigStore;

import j9.Logger2;

import settings.AthenaConfig;

import java.io.File;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class AthenaUtils {
    public static final Logger2 logger;

    static {
        // A shared logger built once with the "Athena" tag, logging enabled and debug turned off.
        Logger2.Builder builder = new Logger2.Builder();
        builder.setTag("Athena");
        builder.enabled = true;
        builder.debug = false;
        logger = new Logger2(builder);
    }

    /**
     * Volatile so a value loaded by loadAthenaId on one thread is visible to readers on another.
     */
    public static volatile String athenaId;
    /**
     * Maps keys to non-empty values found by getCachedValue; entries are never removed, so a hit
     * always wins over the provider.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static boolean cacheEnabled = true;
    /**
     * Starts true; isFirstLaunch moves it to false and never back.
     */
    public static boolean firstLaunch = true;
    /**
     * Time of the last lookup that found no value, or 0 when no miss is pending. It is shared by
     * all keys.
     */
    public static long lastRetryTime = 0;
    public static volatile String foldState = "";
    public static volatile String deviceBrand = "";
    public static volatile boolean foldChecked = false;
    public static volatile String platform = "";

    public enum NetworkType2 {
        NETWORK_UNKNOWN,
        NETWORK_WIFI,
        NETWORK_2G,
        NETWORK_3G,
        NETWORK_4G,
        NETWORK_5G,
        NETWORK_ETHERNET
    }

    /**
     * Returns the first four decimal digits of the number, or 0 for values up to 999. Example:
     * 123456 gives "1234", which gives 1234; 1000 gives 1000; 999 gives 0.
     */
    public static int firstFourDigits(long uptimeMillis) {
        int result;
        if (uptimeMillis > 999) {
            result = Integer.parseInt(String.valueOf(uptimeMillis).substring(0, 4));
        } else {
            result = 0;
        }
        return result;
    }

    public static NetworkType2 getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetworkType2.NETWORK_UNKNOWN;
        }

        // Checked in fixed order: a Wi-Fi connection wins over Ethernet, and both win over the
        // active mobile network.
        try {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                android.net.NetworkInfo.State wifiState = wifiInfo.getState();
                // CONNECTING counts as well, so a Wi-Fi link still being set up already reports
                // NETWORK_WIFI.
                if (wifiState == android.net.NetworkInfo.State.CONNECTED ||
                        wifiState == android.net.NetworkInfo.State.CONNECTING) {
                    return NetworkType2.NETWORK_WIFI;
                }
            }

            NetworkInfo ethInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (ethInfo != null) {
                android.net.NetworkInfo.State ethState = ethInfo.getState();
                if (ethState == android.net.NetworkInfo.State.CONNECTED ||
                        ethState == android.net.NetworkInfo.State.CONNECTING) {
                    return NetworkType2.NETWORK_ETHERNET;
                }
            }

            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            if (activeInfo == null || !activeInfo.isAvailable()) {
                return NetworkType2.NETWORK_UNKNOWN;
            }

            // An active network that is neither mobile nor one of the two checked above reports as
            // unknown.
            if (activeInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetworkType2.NETWORK_UNKNOWN;
            }

            int subtype = activeInfo.getSubtype();
            switch (subtype) {
                case 1:  // TelephonyManager.NETWORK_TYPE_GPRS
                case 2:  // TelephonyManager.NETWORK_TYPE_EDGE
                case 4:  // TelephonyManager.NETWORK_TYPE_CDMA
                case 7:  // TelephonyManager.NETWORK_TYPE_1xRTT
                case 11: // TelephonyManager.NETWORK_TYPE_IDEN
                case 16: // TelephonyManager.NETWORK_TYPE_GSM
                    return NetworkType2.NETWORK_2G;

                case 3:  // TelephonyManager.NETWORK_TYPE_UMTS
                case 5:  // TelephonyManager.NETWORK_TYPE_EVDO_0
                case 6:  // TelephonyManager.NETWORK_TYPE_EVDO_A
                case 8:  // TelephonyManager.NETWORK_TYPE_HSDPA
                case 9:  // TelephonyManager.NETWORK_TYPE_HSUPA
                case 10: // TelephonyManager.NETWORK_TYPE_HSPA
                case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B
                case 14: // TelephonyManager.NETWORK_TYPE_EHRPD
                case 15: // TelephonyManager.NETWORK_TYPE_HSPAP
                case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA
                    return NetworkType2.NETWORK_3G;

                case 13: // TelephonyManager.NETWORK_TYPE_LTE
                case 18: // TelephonyManager.NETWORK_TYPE_IWLAN
                    return NetworkType2.NETWORK_4G;

                case 20: // TelephonyManager.NETWORK_TYPE_NR
                    return NetworkType2.NETWORK_5G;

                // Unlisted subtypes fall back to the subtype name. A null name throws inside the
                // try and also ends as NETWORK_UNKNOWN.
                default:
                    String subtypeName = activeInfo.getSubtypeName();
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA") ||
                            subtypeName.equalsIgnoreCase("WCDMA") ||
                            subtypeName.equalsIgnoreCase("CDMA2000")) {
                        return NetworkType2.NETWORK_3G;
                    } else {
                        return NetworkType2.NETWORK_UNKNOWN;
                    }
            }
        } catch (Exception e) {
            // Any failure while querying the connectivity service reports NETWORK_UNKNOWN instead
            // of propagating.
            return NetworkType2.NETWORK_UNKNOWN;
        }

    }

    public static String getAthenaId() {
        // Never returns null and never triggers loading; before loadAthenaId succeeds this is "".
        return athenaId == null ? "" : athenaId;
    }

    /**
     * Returns a cached value at once. Otherwise it asks ConfigProvider at most once per ten
     * minutes after a miss, and returns "" when nothing is found or anything fails.
     */
    public static String getCachedValue(Context context, String key) {
        if (cache.containsKey(key)) {
            return (String) cache.get(key);
        }

        try {
            long currentTime = SystemClock.elapsedRealtime();

            // retry the provider lookup at most every ten minutes after a miss
            if (lastRetryTime == 0 || (currentTime - lastRetryTime) >= 600_000) {
                ConfigProvider sp;
                // The provider singleton is created lazily under the class lock, so concurrent
                // first calls build only one.
                synchronized (ConfigProvider.class) {
                    if (ConfigProvider.instance == null) {
                        ConfigProvider.instance = new ConfigProvider(context);
                    }
                    sp = ConfigProvider.instance;
                }
                String value = sp.get(key);

                if (!TextUtils.isEmpty(value)) {
                    cache.put(key, value);
                    // A hit clears the retry window, so the next uncached key is looked up
                    // immediately.
                    lastRetryTime = 0;
                    return value;
                } else {
                    lastRetryTime = currentTime;
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Writes the message at error level, framed by dash lines and blank lines, so it stands out in
     * logcat.
     */
    public static void logSection(String message) {
        Log.e("Athena", "------------------------------------------------------------");
        Log.e("Athena", "");
        Log.e("Athena", message);
        Log.e("Athena", "");
        Log.e("Athena", "------------------------------------------------------------");
    }

    /**
     * Loads the id only while it is empty. IdInfo is tried first, and the stored "athena_id" value
     * is the fallback. The result may still be null or empty, in which case the next call tries
     * again.
     */
    public static String loadAthenaId() {
        if (TextUtils.isEmpty(athenaId)) {
            Context context = AppContextHolder.getAppContext();
            try {
                IdInfo info = IdInfo.get(context);
                athenaId = info.id;
            } catch (Exception e) {
                logger.error(Log.getStackTraceString(e));
            }
            if (TextUtils.isEmpty(athenaId)) {
                ConfigStore sp = ConfigStore.get(context);
                athenaId = sp.getString("athena_id");
            }
        }
        return athenaId;
    }

    /**
     * Builds "GMT±hh:mm" from the default zone's raw offset, which excludes daylight saving.
     * Example: -12,600,000 ms gives -210 minutes, so the sign is '-', 3 hours and 30 minutes, and
     * the result is "GMT-03:30". Any seconds in the offset are dropped by the integer division.
     */
    public static String getTimeZoneOffset() {
        try {
            TimeZone timeZone = TimeZone.getDefault();
            int rawOffset = timeZone.getRawOffset();

            int offsetMinutes = rawOffset / 60000;

            char sign = '+';
            if (offsetMinutes < 0) {
                sign = '-';
                offsetMinutes = -offsetMinutes;
            }

            int offsetHours = offsetMinutes / 60;
            int remainingMinutes = offsetMinutes % 60;

            // Sized for the nine characters of "GMT+hh:mm".
            StringBuilder sb = new StringBuilder(9);
            sb.append("GMT").append(sign);

            String hours = Integer.toString(offsetHours);
            // Left-pads to two digits: "5" gets one '0'; a two-digit value gets none.
            for (int i = 0; i < 2 - hours.length(); i++) {
                sb.append('0');
            }
            sb.append(hours);

            sb.append(':');

            String minutes = Integer.toString(remainingMinutes);
            for (int i = 0; i < 2 - minutes.length(); i++) {
                sb.append('0');
            }
            sb.append(minutes);

            return sb.toString();
        } catch (Throwable e) {
            logger.error(Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Returns true until either the "first_launch" key is set or the global.cfg file exists in the
     * config directory. Both are re-checked on each call while the flag is true, and once it is
     * false the stored flag is returned without checks. A failure is logged and leaves the flag as
     * it was.
     */
    public static boolean isFirstLaunch(Context context) {
        try {
            if (firstLaunch) {
                ConfigStore sp = ConfigStore.get(context);
                String value = sp.getString("first_launch");
                if (!TextUtils.isEmpty(value)) {
                    firstLaunch = false;
                } else {
                    File usagestatsFile = new File(context.getFilesDir() + File.separator + AthenaConfig.configDir, "global.cfg");
                    if (usagestatsFile.exists()) {
                        firstLaunch = false;
                    }
                }
            }
        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
        return firstLaunch;
    }

    /**
     * True only when the active network has Wi-Fi, cellular, VPN or Ethernet transport; no active
     * network, no capabilities, or any exception gives false.
     */
    public static boolean hasNetworkTransport(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        try {
            Network activeNetwork = cm.getActiveNetwork();

            if (activeNetwork == null) {
                return false;
            }

            NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);

            return nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks whether a specific installed package declares a content provider with the given
     * authority. A missing package raises NameNotFoundException, which is logged and answered with
     * false.
     */
    public static boolean hasDataServiceProvider(Context context) {
        try {
            String STR_PPP = "com.transsion.dataservice.provider";
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.hoffnung", PackageManager.GET_PROVIDERS);
            ProviderInfo[] providerInfos = packageInfo.providers;
            if (providerInfos != null) {
                for (ProviderInfo provider : providerInfos) {
                    if (STR_PPP.equals(provider.authority)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * "FOLD" maps to "1" and "HINGE" to "2". Any other state gives "" once the fold check has run,
     * and "0" before that. Example: the initial state "" with foldChecked false gives "0".
     */
    public static String getFoldState() {
        if ("FOLD".equals(foldState)) {
            return "1";
        } else if ("HINGE".equals(foldState)) {
            return "2";
        } else if (foldChecked) {
            return "";
        } else {
            return "0";
        }
    }

    public static boolean isTestEnvironment() {
        // Either the explicit test flag or an environment string equal to "test" is enough.
        return AthenaConfig.testMode || TextUtils.equals(AthenaConfig.environment, "test");
    }
}
