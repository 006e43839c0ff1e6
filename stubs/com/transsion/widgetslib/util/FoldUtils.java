// Stand-in for the vendor widget library's FoldUtils: an ordinary phone, not foldable, one display, default OS style.
package com.transsion.widgetslib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import java.util.Locale;

public class FoldUtils {
    public static boolean isFoldDevice = false;
    public static boolean isFoldSupported = false;
    public static boolean isFold = false;
    public static boolean useDefaultAnimation = false;
    public static boolean hapticSupported = false;
    public static boolean hapticEnabled = false;

    public static boolean isFoldDevice(Context context) { return false; }
    public static boolean isFoldScreen(Context context) { return false; }
    public static boolean isFoldScreen(Window window) { return false; }
    public static boolean isFolded() { return false; }
    public static boolean isFolded(Context context) { return false; }
    public static Sensor getFoldSensor(Context context) { return null; }

    public static boolean isFloatingMode(Context context) {
        Activity activity = getActivity(context);
        return activity != null && activity.getWindow() != null && activity.getWindow().isFloating();
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Picks among the HiOS, XOS and itel OS styles: an ordinary phone uses the first. */
    public static int selectStyle(int hios, int xos, int itel) { return hios; }
    public static int resolveStyle(int hios, int xos, int itel) { return hios; }
    public static int getColors(int hios, int xos, int itel) { return hios; }

    private static boolean isNight(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Sets the light or dark theme by the night mode, then lays the overlay style over it. */
    public static void applyTheme(Context context, int lightTheme, int darkTheme, int overlayStyle, boolean force) {
        context.setTheme(isNight(context) ? darkTheme : lightTheme);
        if (overlayStyle != 0) context.getTheme().applyStyle(overlayStyle, force);
    }

    public static void applyThemes(Context context, int lightTheme, int darkTheme, int overlayStyle, boolean force) {
        applyTheme(context, lightTheme, darkTheme, overlayStyle, force);
    }

    public static void applyTheme(Context context, int style, int mode) {
        if (style != 0) context.getTheme().applyStyle(style, true);
    }

    public static void applyWindowStyle(Context context, int style, int mode) {
        applyTheme(context, style, mode);
    }

    public static void applyColor(Context context, int style, int mode) {
        applyTheme(context, style, mode);
    }
}
