package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.transsion.hubsdk.api.os.TranSystemProperties;

import compat.ConfigurationLocales;
import compat.LocaleListHolder;

import java.util.Locale;

public final class CountryCodeUtils {

    /**
     * Tries sources in order: the OOBE country property, the country code property, the Settings
     * country name, the SIM country, then the system locale. The first non-blank one wins. The
     * result is upper-cased and may be empty when every source is blank.
     */
    public static String getCountryCode() {

        String countryCode_all = null;


        try {
            countryCode_all = TranSystemProperties.get("persist.sys.oobe_country", null);
        } catch (Exception ignored) {
        }
        if (StringUtils.isBlank(countryCode_all)) {
            try {
                countryCode_all = TranSystemProperties.get("ro.transsion.country_code", null);
            } catch (Exception ignored) {
            }

            if (StringUtils.isBlank(countryCode_all)) {
                // This setting holds an English country name. It is mapped to its ISO code by
                // matching locale display names, so "Nigeria" gives "NG".
                String currentSettingCountry = Settings.Global.getString(AppHolder.getContext().getContentResolver(), "current_set");
                // Kept as is when no locale has this English country name
                countryCode_all = currentSettingCountry;
                if (StringUtils.isNotBlank(currentSettingCountry)) {
                    Locale[] getLocales = Locale.getAvailableLocales();
                    for (Locale getLocale : getLocales) {
                        if (StringUtils.equalsIgnoreCaseNullSafe(currentSettingCountry, getLocale.getDisplayCountry(Locale.ENGLISH))) {
                            countryCode_all = getLocale.getCountry();
                            break;
                        }
                    }
                }

                if (StringUtils.isBlank(countryCode_all)) {
                    TelephonyManager telephonyManager = (TelephonyManager) AppHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    String simCountryIso = telephonyManager.getSimCountryIso();
                    if (StringUtils.isNotBlank(simCountryIso)) {
                        simCountryIso.toUpperCase(Locale.US);
                    }
                    // The SIM country is used when present
                    countryCode_all = simCountryIso;
                }

                // This is reached after the SIM step when the SIM has no country either.
                if (StringUtils.isBlank(countryCode_all)) {
                    Locale locale;
                    // Any failure reading the configuration locales falls back to the default
                    // locale.
                    try {
                        LocaleList locales = ConfigurationLocales.getLocales(Resources.getSystem().getConfiguration());
                        Object emptyList = LocaleListHolder.EMPTY;
                        locale = locales.get(0);
                    } catch (Exception e) {
                        locale = Locale.getDefault();
                    }
                    // A null first locale falls back to the deprecated Configuration.locale field.
                    if (locale == null) {
                        Configuration configuration = Resources.getSystem().getConfiguration();
                        locale = configuration.locale;
                    }

                    // This is empty for a locale without a country, such as plain "en".
                    countryCode_all = locale.getCountry();

                    if (StringUtils.isNotBlank(countryCode_all)) {
                        countryCode_all = countryCode_all.toUpperCase(Locale.US);
                    }
                }
            }

        }

        // Values from the system properties are upper-cased here too, not only those from the
        // locale.
        if (StringUtils.isNotBlank(countryCode_all)) {
            countryCode_all = countryCode_all.toUpperCase(Locale.US);
        }
        return countryCode_all;
    }
}
