/*
 * A bridge web view that passes auto-dark requests to its parent only while its owning fragment is
 * on the homepage or showing the blank placeholder page. On any other page the request, whether on
 * or off, is dropped.
 */
package web.chrome;

import android.content.Context;

import app.util2.StringUtils;

import com.transsion.calendar.widgets.view.webview.JsBridgeWebView;

public final class AutoDarkWebView extends JsBridgeWebView {

    public final WebViewFragment owner;

    public AutoDarkWebView(WebViewFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override // com.transsion.calendar.widgets.view.webview.JsBridgeWebView
    public final void setAutoDarkMode(boolean enable) {
        if (this.owner.isHomepage || StringUtils.equalsNullSafe(getUrl(), "file:///android_asset/blank.html")) {
            super.setAutoDarkMode(enable);
        }
    }
}
