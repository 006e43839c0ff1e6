package com.transsion.calendar.widgets.view.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView that can darken its pages along with the app's dark theme.
 */
public class AdvancedWebView extends WebView {
    public boolean autoDarkMode;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With enable set, pages are darkened while the app shows its night theme; otherwise pages
     * keep their own colours.
     */
    public void setAutoDarkMode(boolean enable) {
        autoDarkMode = enable;
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        WebSettings settings = getSettings();
        if (Build.VERSION.SDK_INT >= 33) {
            settings.setAlgorithmicDarkeningAllowed(enable && night);
        } else {
            settings.setForceDark(enable && night ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }
}
