package compat;

import android.content.res.Configuration;
import android.os.LocaleList;

/** The locales of a configuration, as androidx ConfigurationCompat reads them on API 24+. */
public final class ConfigurationLocales {
    private ConfigurationLocales() {
    }

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }
}
