/*
 * Turns the fragment's web view page events into changes to its load state and error overlays. A
 * page start clears any overlay, except when the page is the blank placeholder. Main-frame errors,
 * HTTP errors, SSL errors, legacy errors and a lost renderer each set loadState to 3 and show
 * either the load-fail or the network-error overlay. Those overlays load the blank page
 * themselves, which is why the blank page is excluded here.
 */
package web.chrome;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util2.LogUtils;
import app.util2.StringUtils;

public final class FragmentWebViewClient extends WebViewClient {

    public final WebViewFragment fragment;

    public FragmentWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // If the blank page's start called showWebView, an error overlay would hide again right
        // after it loaded the blank page underneath itself.
        if (!StringUtils.equalsNullSafe(str, "file:///android_asset/blank.html")) {
            fragment.showWebView();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
        LogUtils.e("WebViewFragment", "onReceivedError:" + webResourceError.getDescription());

        String requestUrl = request.getUrl().toString();
        // Only a failure of the main document, or of the URL the view is currently showing, fails
        // the page. An error for a subresource such as an image is logged and otherwise ignored.
        if (request.isForMainFrame() || StringUtils.equalsNullSafe(
                view.getUrl(), requestUrl)) {
            WebViewFragment fragment2 = fragment;
            fragment2.loadState = 3;
            fragment2.showLoadFailView();
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        LogUtils.e("WebViewFragment", "onReceivedHttpError:" + webResourceRequest.getUrl());

        String requestUrl = webResourceRequest.getUrl().toString();
        // This uses the same main-frame rule as onReceivedError, so a 404 on a script or image
        // leaves the page showing.
        if (webResourceRequest.isForMainFrame() || StringUtils.equalsNullSafe(
                webView.getUrl(), requestUrl)) {
            WebViewFragment fragment2 = fragment;
            fragment2.loadState = 3;
            fragment2.showLoadFailView();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                   SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        int primaryError = sslError.getPrimaryError();
        LogUtils.e("WebViewFragment",
                "onReceivedSslError:" + sslError.getUrl() + "  errorCode:" +
                        primaryError);
        // Every SSL error refuses the connection. This case shows the network-error overlay
        // instead of the load-fail one.
        sslErrorHandler.cancel();

        WebViewFragment fragment2 = fragment;
        fragment2.loadState = 3;
        fragment2.showNetworkErrorView();
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Returning true tells WebView that the app has handled the renderer loss, so the app
        // keeps running. The page is marked failed like any other load error.
        fragment.renderProcessGone = true;
        WebViewFragment fragment2 = fragment;
        fragment2.loadState = 3;
        fragment2.showLoadFailView();

        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        LogUtils.e("WebViewFragment", "onReceivedError:" + str);

        WebViewFragment fragment2 = fragment;
        fragment2.loadState = 3;
        fragment2.showLoadFailView();
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        super.doUpdateVisitedHistory(webView, str, z);
        // Once the fragment's own start URL enters history, earlier entries are cleared. Back
        // navigation therefore cannot go behind the start page, and handleBackPress falls through
        // to the host.
        if (StringUtils.equalsNullSafe(str, fragment.url)) {
            fragment.webView.clearHistory();
        }
    }

}
