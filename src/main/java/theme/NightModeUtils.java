package theme;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/** The day/night mode of the device configuration as a name: MODES[0] by day, MODES[1] at night. */
public final class NightModeUtils {
    public static final String[] MODES = {"light", "dark"};

    public static String getMode() {
        return isNight(Resources.getSystem().getConfiguration()) ? MODES[1] : MODES[0];
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return MODES[1].equals(getMode());
        }
        return isNight(context.getResources().getConfiguration());
    }

    private static boolean isNight(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
