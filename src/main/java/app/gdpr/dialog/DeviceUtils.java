/*
 * Answers device and window questions for the dialog code. It reads Android system properties by
 * calling android.os.SystemProperties through reflection, and it unwraps a Context to an Activity
 * to ask about multi-window and activity-embedding state. It also measures the real display in dp
 * and tests display flags. Every member is static, and the only stored state is one property value
 * taken at class load. Reflection and cast failures are printed, and the method then returns null,
 * an empty string or false instead of throwing.
 */
package app.gdpr.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * The flip-screen flag below is read once, during class initialization, so a property change after
 * that is not seen by this process. It is true only when the property reads exactly "1", and false
 * when the read fails.
 */
public final class DeviceUtils {

    // 当前设备是否支持翻盖屏
    public static final boolean flipScreenSupported = "1".equals(DeviceUtils.getSystemProperty("ro.os_flip_screen_support"));

    /**
     * 获取 os 的版本信息
     */
    public static String getTranosVersion() {
        // Calls the static SystemProperties.get(String) reflectively for ro.tranos.version.
        // Callers treat a non-empty result as a sign of the newer OS styling. On any reflection
        // failure it prints the error and returns null, which TextUtils.isEmpty in the callers
        // also treats as absent.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(c, "ro.tranos.version");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get an object from a specified system property.
     * @param key the path of the system property to get
     * @return a string representing the system property
     */
    public static String getSystemProperty(String key) {
        // Starts empty so that a failed read returns an empty string rather than null. Callers
        // compare with "1".equals, which is false in both cases.
        String status = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The Class object passed to invoke is ignored as a target, because get is static.
            status = (String) get.invoke(c, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public static boolean isActivityEmbedded(Context context) {
        // Unwraps up to two ContextThemeWrapper layers to reach the Activity, then asks Jetpack
        // WindowManager's ActivityEmbeddingController whether it is shown embedded. Any other
        // Context gives false, and only ClassCastException is caught, which also leaves the result
        // false.
        boolean result = false;
        try {
            if (context instanceof Activity) {
                result = androidx.window.embedding.ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity) context);
            } else if (context instanceof ContextThemeWrapper) {
                ContextThemeWrapper wrapper = (ContextThemeWrapper) context;
                Context baseC = wrapper.getBaseContext();
                if (baseC instanceof Activity) {
                    result = androidx.window.embedding.ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity) baseC);
                } else if (context instanceof ContextThemeWrapper) {
                    result = androidx.window.embedding.ActivityEmbeddingController.getInstance(context).isActivityEmbedded((Activity) ((ContextThemeWrapper) baseC).getBaseContext());
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否是分屏模式
     */
    public static boolean isInMultiWindow(Context context) {
        // Uses the same unwrapping as isActivityEmbedded, then calls Activity.isInMultiWindowMode.
        // A Context that is neither an Activity nor a wrapper gives false.
        boolean result = false;
        try {
            if (context instanceof Activity) {
                result = ((Activity) context).isInMultiWindowMode();
            } else if (context instanceof ContextThemeWrapper) {
                ContextThemeWrapper wrapper = (ContextThemeWrapper) context;
                Context baseC = wrapper.getBaseContext();
                if (baseC instanceof Activity) {
                    result = ((Activity) baseC).isInMultiWindowMode();
                } else if (context instanceof ContextThemeWrapper) {
                    result = ((Activity) ((ContextThemeWrapper) baseC).getBaseContext()).isInMultiWindowMode();
                }
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断设备是否是大屏
     *
     * @param context 请注意传入context的准确性，直接获取的是metrics的实际尺寸，不考虑边距
     */
    public static boolean isLargeScreen(Context context) {
        // getRealMetrics includes the system bars, so this measures the whole display, not the
        // window. densityDpi/160 is the pixels-per-dp scale. For example, 1080x2400 at 480 dpi is
        // 360x800 dp, and 360 is under 600, so the result is false. 1600x2560 at 320 dpi is
        // 800x1280 dp, so the result is true. Testing the smaller side makes the answer the same
        // in either orientation.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        float widthDp = displayMetrics.widthPixels / (displayMetrics.densityDpi / 160f);
        float heightDp = displayMetrics.heightPixels / (displayMetrics.densityDpi / 160f);
        return Math.min(widthDp, heightDp) >= 600;
    }

    /**
     * 是否是翻盖屏设备
     */
    public static boolean isFlipDisplay(Context context) {
        // The checks run in this order: the cached property flag, API level R or higher
        // (Context.getDisplay needs it), a display bound to the context, and finally the 0x200000
        // bit of Display.getFlags().
        if (!flipScreenSupported) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        if (context.getDisplay() == null) {
            return false;
        }
        return (context.getDisplay().getFlags() & 0x200000) != 0;
    }
}
