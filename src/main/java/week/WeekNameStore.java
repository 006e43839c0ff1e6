package week;

import android.icu.text.DateFormatSymbols;

import java.util.Arrays;
import java.util.Locale;

/**
 * Narrow week day names of the current locale for the year view's day headers (S, M, T …),
 * index 0 for Sunday.
 */
public final class WeekNameStore {

    public static final WeekNameStore instance = new WeekNameStore();

    public String[] weekNames;
    private Locale loadedLocale;

    private WeekNameStore() {
    }

    /** Loads the names again only when the default locale changed since the last load. */
    public synchronized void load() {
        Locale locale = Locale.getDefault();
        if (weekNames != null && locale.equals(loadedLocale)) {
            return;
        }
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        String[] days = symbols.getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW);
        // ICU puts Sunday at index 1 (index 0 is empty).
        weekNames = Arrays.copyOfRange(days, 1, 8);
        loadedLocale = locale;
    }
}
