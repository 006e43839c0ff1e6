package dispatch;

import app.calendar.dispatch.AppUtils;

/** Text of formatted dates as the screens show it. */
public final class DateTextUtil {

    private DateTextUtil() {
    }

    /**
     * Replaces the no-break and thin spaces that date formatting puts between its parts with
     * plain spaces (and trims the result when asked), so titles wrap and measure like other text.
     */
    public static String format(String text, boolean trim) {
        return AppUtils.normalizeText(text, trim);
    }
}
