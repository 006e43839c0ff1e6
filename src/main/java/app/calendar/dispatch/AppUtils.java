package app.calendar.dispatch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import app.util2.AppHolder;

/**
 * Small app-wide helpers: a tap debounce, locale checks for the date formatters and date range
 * text cleaned of the special spaces ICU puts into it.
 */
public final class AppUtils {

    /** The no-break and thin spaces that DateUtils and ICU place between date and time parts. */
    public static final Pattern pattern = Pattern.compile("[\\u00a0\\u2009\\u202f]");
    public static final Pattern PATTERN = pattern;

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    private AppUtils() {
    }

    /**
     * True when this tap comes within FAST_CLICK_INTERVAL of the last accepted one; an accepted tap
     * becomes the new reference.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** True while an automated monkey test drives the UI, so pickers and dialogs stay closed. */
    public static boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }

    /** The text with its special spaces replaced by plain ones (and trimmed when trim is set). */
    public static String normalizeText(String text, boolean trim) {
        if (text == null) {
            return null;
        }
        String result = pattern.matcher(text).replaceAll(" ");
        return trim ? result.trim() : result;
    }

    /** DateUtils.formatDateRange with the special spaces normalized. */
    public static String formatDateRange(Context context, long startMillis, long endMillis, int flags) {
        return normalizeText(DateUtils.formatDateRange(context, startMillis, endMillis, flags), true);
    }

    /**
     * A formatter for the time part of the DateUtils flags (24-hour or 12-hour, with the date when
     * FORMAT_SHOW_DATE is set); null when the flags show no time.
     */
    public static Format getTimeFormat(int flags) {
        if ((flags & DateUtils.FORMAT_SHOW_TIME) == 0) {
            return null;
        }
        String time = (flags & DateUtils.FORMAT_24HOUR) != 0 ? "HH:mm" : "h:mm a";
        String patternText = (flags & DateUtils.FORMAT_SHOW_DATE) != 0 ? "MMM d, " + time : time;
        SimpleDateFormat format = new SimpleDateFormat(patternText, Locale.getDefault());
        if ((flags & DateUtils.FORMAT_UTC) != 0) {
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        }
        return format;
    }

    public static boolean is24HourFormat() {
        return android.text.format.DateFormat.is24HourFormat(AppHolder.getContext());
    }

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Bengali dates go through the app's own formatter. */
    public static boolean useCustomDateFormat() {
        return "bn".equals(Locale.getDefault().getLanguage());
    }

    /** Swahili dates use a fixed pattern instead of the ICU skeleton. */
    public static boolean useSwahiliDateFormat() {
        return "sw".equals(Locale.getDefault().getLanguage());
    }

    /**
     * A formatted date as the lists show it: the first letter in upper case (month names are
     * lower case in many languages), or the whole text when allCaps.
     */
    public static String toDisplayText(String text, boolean allCaps) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        Locale locale = Locale.getDefault();
        if (allCaps) {
            return text.toUpperCase(locale);
        }
        int first = text.codePointAt(0);
        return new String(Character.toChars(Character.toUpperCase(first))) + text.substring(Character.charCount(first));
    }
}
