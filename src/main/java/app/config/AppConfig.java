package app.config;

import l6.AppInfo;

/** The app's analytics registration, as the API requests report it in their Referer header. */
public final class AppConfig {
    private AppConfig() {
    }

    /** The id the analytics SDK was set up with; 0 until it is. */
    public static String getRefererId() {
        return String.valueOf(AppInfo.appId);
    }
}
