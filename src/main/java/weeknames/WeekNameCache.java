package weeknames;

import android.icu.text.DateFormatSymbols;

import java.util.Arrays;
import java.util.Locale;

/**
 * Week day names of the current locale, index 0 for Sunday as DAY_OF_WEEK - 1: weekNames for the
 * labels, weekDescriptions (full names) for accessibility. Clearing both fields makes the next
 * call rebuild them, e.g. after a locale change.
 */
public final class WeekNameCache {

    public static final WeekNameCache INSTANCE = new WeekNameCache();

    public String[] weekNames;
    public String[] weekDescriptions;

    private boolean weekNamesShort;

    private WeekNameCache() {
    }

    /** The labels: abbreviated names when shortNames is set, otherwise the full names. */
    public String[] getWeekNames(boolean shortNames) {
        String[] names = this.weekNames;
        if (names == null || this.weekNamesShort != shortNames) {
            names = load(shortNames ? DateFormatSymbols.ABBREVIATED : DateFormatSymbols.WIDE);
            this.weekNamesShort = shortNames;
            this.weekNames = names;
        }
        return names;
    }

    /** Rebuilds the full names used as content descriptions for the current locale. */
    public void reset() {
        this.weekDescriptions = load(DateFormatSymbols.WIDE);
    }

    private static String[] load(int width) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        String[] days = symbols.getWeekdays(DateFormatSymbols.STANDALONE, width);
        // ICU puts Sunday at index 1 (index 0 is empty).
        return Arrays.copyOfRange(days, 1, 8);
    }
}
