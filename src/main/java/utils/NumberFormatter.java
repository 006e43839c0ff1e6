package utils;

import android.content.res.Resources;

import java.util.Locale;

/** Formats day numbers with the digits of the first configured locale (e.g. Arabic-Indic digits). */
public final class NumberFormatter {
    private static final NumberFormatter INSTANCE = new NumberFormatter();

    private NumberFormatter() {
    }

    public static NumberFormatter getInstance() {
        return INSTANCE;
    }

    public String format(int number) {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return String.format(locale != null ? locale : Locale.getDefault(), "%d", number);
    }
}
