/*
 * A WebView that, on construction, enables JavaScript, DOM storage, wide viewport and default
 * caching, then installs a BridgeWebViewClient built on a JsBridge tied to this view. Any later
 * setWebViewClient call does not replace that client; it becomes the bridge client's delegate.
 */
package com.transsion.calendar.widgets.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.jsbridge.BridgeWebViewClient;
import app.jsbridge.JsBridge;

public class JsBridgeWebView extends AdvancedWebView {
    public JsBridge jsBridge;
    public BridgeWebViewClient bridgeClient;

    public JsBridgeWebView(Context context) {
        super(context);
        initWebView();
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    public final void initWebView() {
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        jsBridge = new JsBridge(this);
        bridgeClient = new BridgeWebViewClient(jsBridge);
        // Calls the superclass directly, because this class's own setWebViewClient only stores a
        // delegate.
        super.setWebViewClient(bridgeClient);
    }

    /**
     * Keeps the bridge client installed and routes the caller's client through it as the delegate.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // 更新委托客户端
        bridgeClient.delegate = client;
    }

    @Override
    public final void destroy() {
        super.destroy();
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }
}
