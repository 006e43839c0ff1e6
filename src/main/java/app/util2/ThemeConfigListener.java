/*
 * Reapplies a theme to the wrapped context on every configuration change. It picks one of three OS
 * default colour styles through FoldUtils.selectStyle, and FoldUtils.applyTheme sets it;
 * low-memory callbacks are ignored.
 */
package app.util2;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.transsion.calendar.common.R;
import com.transsion.widgetslib.util.FoldUtils;

public final class ThemeConfigListener implements ComponentCallbacks {

    public final Context context;

    public ThemeConfigListener(ContextThemeWrapper contextThemeWrapper) {
        // The context is kept only to receive the theme.
        this.context = contextThemeWrapper;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        int themeResId = FoldUtils.selectStyle(
                R.style.OSDefaultColorHIOS,
                R.style.OSDefaultColorXOS,
                R.style.OSDefaultColorITELOS
        );
        FoldUtils.applyTheme(context, themeResId, 2);
    }

    @Override
    public final void onLowMemory() {
        // no-op
    }
}
