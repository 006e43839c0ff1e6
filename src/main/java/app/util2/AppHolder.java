/*
 * Keeps the process Application in a static field and looks it up on first use by calling
 * ActivityThread.currentApplication through reflection. Later calls reuse the cached value, which
 * callers may also assign directly. It also gives the application context and checks the installed
 * weather package.
 */
package app.util2;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AppHolder {

    public static Application application;

    public static Application getApplication() {
        if (application != null) {
            return application;
        }

        try {
            // A null result is stored and returned as is, so a call made before the process has an
            // Application gets null and the lookup runs again on the next call.
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentApplication")
                    .invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure becomes an unchecked exception instead of a null return.
            throw new RuntimeException("cannot get application from ActivityThread!");
        }
        return application;
    }

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }

    public static boolean isWeatherAppCompatible() {
        PackageManager packageManager = getApplication().getPackageManager();
        try {
            if (packageManager.getApplicationInfo("com.rlk.weathers", 0).enabled) {
                // True only when the package is enabled and its version code is at least 60001001.
                // API 28 and up reads the long version code, older releases read the int field. A
                // package that is not installed lands in the catch and gives false.
                return (Build.VERSION.SDK_INT >= 28 ? packageManager.getPackageInfo("com.rlk.weathers", 0).getLongVersionCode() : packageManager.getPackageInfo("com.rlk.weathers", 0).versionCode) >= 60001001L;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
