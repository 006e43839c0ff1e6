/*
 * Static helpers for the calendar app widgets: drawing a small colored indicator bitmap, resolving
 * the time zone and a launcher text color key, and sending widget refresh intents.
 * sendWidgetUpdateWithAod builds on sendWidgetUpdate, and both build intents with the action from
 * getUpdateAction and an explicit provider component.
 */
package app.calendar.widget;

import com.android.calendar.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.d1_2;

import app.calendar.CalendarDate;
import app.util2.AppHolder;
import app.window.ActionRunnable;
import ui.display.DisplayUtils;

import com.android.calendar.main.CalendarSettings;
import com.android.calendar.widget.CalendarAppWidgetProvider;
import com.transsion.calendar.CalendarFlags;
import com.transsion.calendar.appwidget.aod.AodAppWidgetEventProvider;
import com.transsion.calendar.appwidget.ios.IosCalendarAppWidgetProvider;
import com.transsion.flamboyant.FoldableDeviceManager;

import java.util.TimeZone;

public final class WidgetUtils {

    /**
     * Fills the widget_event_type_indicator_bg shape with color and renders it into a 3 by 11 dp
     * ARGB_8888 bitmap, stretched over the whole bitmap; in night mode only the HSV brightness is
     * replaced, so hue and saturation stay.
     */
    public static Bitmap createTintedBitmap(Context context, int color) {
        Configuration currentConfig = context.getResources().getConfiguration();
        boolean nightMode =
            (currentConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (nightMode) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] = 0.8f;// 明度设为 0.8
            color = Color.HSVToColor(hsv);
        }
        GradientDrawable drawable = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.widget_event_type_indicator_bg);
        drawable.setColor(color);
        Bitmap bitmap = Bitmap.createBitmap(
                (int) DisplayUtils.dpToPx(context, 3),
                (int) DisplayUtils.dpToPx(context, 11),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Get a time in the given time zone
     */
    public static long getTimeInZone(long timeInMillis, String tz) {
        // The instant is loaded while the date is in UTC and only then is the zone switched to tz,
        // so the millis returned reflect whatever adjustment setTimeZone applies to that UTC-based
        // value.
        CalendarDate timeInZone = new CalendarDate("UTC");
        timeInZone.calendar.setTimeInMillis(timeInMillis);
        timeInZone.setTimeZone(tz);
        return timeInZone.getMillis();
    }

    public static String getLauncherTextColorKey() {
        String key = "";
        // The checks run in order and each overwrites key, so when several flags are set the last
        // matching one wins.
        if (d1_2.f) {
            key = "hios_launcher_text_color";
        }
        if (d1_2.g) {
            key = "xos_launcher_text_color";
        }
        if (d1_2.u) {
            key = "itel_launcher_text_color";
        }
        // each user owns a range of 100000 uids
        int userId = Binder.getCallingUid() / 100000;
        if (userId != 0) {
            return key + userId;
        }
        return key;
    }

    public static String getCalendarTimeZoneId() {
        String timeZoneId = CalendarSettings.getInstance().getHomeTimeZone();
        // Both a null and an empty home zone fall back to the device's default zone ID.
        if (TextUtils.isEmpty(timeZoneId)) {
            timeZoneId = TimeZone.getDefault().getID();
        }
        return timeZoneId;
    }

    public static String getUpdateAction(Context context) {
        // Shared by both send methods, so every update intent carries the same package-scoped
        // action.
        return context.getPackageName() + ".APPWIDGET_UPDATE";
    }

    public static void sendWidgetUpdate(Context context,boolean forceUpdate) {
        // The intent is not sent here: it is handed to an ActionRunnable posted on the main looper
        // after 500 ms, so this method returns before the update happens.
        Intent i = new Intent(getUpdateAction(context));
        i.putExtra("forceUpdate", forceUpdate);
        // The flag picks which provider is addressed, and the explicit component means only that
        // provider receives the intent.
        if (CalendarFlags.DISABLED) {
            i.setComponent(new ComponentName(context.getPackageName(),
                    IosCalendarAppWidgetProvider.class.getName()));
        } else {
            i.setComponent(new ComponentName(context.getPackageName(),
                    CalendarAppWidgetProvider.class.getName()));
        }
        // delay work
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(context, 3, i),500);
    }

    public static void sendWidgetUpdateWithAod(Context context, boolean forceUpdate) {
        sendWidgetUpdate(context, forceUpdate);
        boolean isAodSupported;
        try {
            // Any exception while querying the device manager counts as no AOD support, so the AOD
            // broadcast is skipped instead of failing after the regular update has already been
            // scheduled.
            isAodSupported = FoldableDeviceManager
                    .get(AppHolder.getContext()).getDeviceType() == 17;
        } catch (Exception ignored) {
            isAodSupported = false;
        }
        //support aod display, send intent
        if (isAodSupported) {
            Intent i = new Intent(getUpdateAction(context));
            i.putExtra("forceUpdate", forceUpdate);
            i.setComponent(new ComponentName(context.getPackageName(),
                    AodAppWidgetEventProvider.class.getName()));
            // Unlike the standard update, this broadcast is sent immediately, so the AOD provider
            // can refresh before the delayed regular widget update.
            context.sendBroadcast(i);
        }
    }
}
