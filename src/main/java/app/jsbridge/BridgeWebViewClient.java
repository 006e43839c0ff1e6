/*
 * Wraps a WebView client so that an optional delegate receives the platform callbacks, with the
 * WebViewClient defaults running when no delegate is set. After each page finishes loading, it
 * reads the JsBridge.js asset, drops whole-line // comments, joins the remaining lines and runs
 * the result in the page as a javascript: URL. Each callback reads the public delegate field when
 * it is called, so swapping the delegate takes effect on the next callback. The bridge supplies
 * both the Context used to open the asset and the WebView the script is loaded into.
 */
package app.jsbridge;

import db.CursorUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class BridgeWebViewClient extends WebViewClient {
  /**
   * Source of the Context for the asset lookup and of the WebView that receives the injected
   * script; fixed at construction.
   */
  public final JsBridge bridge;

  /**
   * Optional receiver of forwarded callbacks; null means the WebViewClient defaults apply instead.
   */
  public WebViewClient delegate;

  public BridgeWebViewClient(JsBridge jsBridge) {
    this.bridge = jsBridge;
  }

  /**
   * Every forwarding method follows this pattern: a set delegate replaces the default behavior
   * rather than running in addition to it.
   */
  @Override
  public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    if (this.delegate != null) {
      this.delegate.doUpdateVisitedHistory(view, url, isReload);
    } else {
      super.doUpdateVisitedHistory(view, url, isReload);
    }
  }

  @Override
  public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
    if (this.delegate != null) {
      this.delegate.onFormResubmission(webView, dontResend, resend);
    } else {
      super.onFormResubmission(webView, dontResend, resend);
    }
  }

  @Override
  public void onLoadResource(WebView webView, String str) {
    if (this.delegate != null) {
      this.delegate.onLoadResource(webView, str);
    } else {
      super.onLoadResource(webView, str);
    }
  }

  @Override
  public void onPageCommitVisible(WebView webView, String str) {
    if (this.delegate != null) {
      this.delegate.onPageCommitVisible(webView, str);
    } else {
      super.onPageCommitVisible(webView, str);
    }
  }

  @Override
  public void onPageFinished(WebView webView, String str) {
    if (this.delegate != null) {
      this.delegate.onPageFinished(webView, str);
    } else {
      super.onPageFinished(webView, str);
    }
    // The delegate sees the finished page before the bridge script is injected, so its own work
    // runs first.
    JsBridge js = this.bridge;
    Context context = js.context;

    String script = null;
    InputStream inputStream = null;
    BufferedReader bufferedReader = null;
    try {
      // The asset is opened and read again on every finished page, not cached between loads.
      inputStream = context.getAssets().open("JsBridge.js");
      bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
      StringBuilder sb = new StringBuilder();
      // Reads until readLine returns null; lines are appended with no separator, so the script
      // must not depend on line breaks, for example a statement lacking a semicolon runs into the
      // next line.
      while (true) {
        String line = bufferedReader.readLine();
        if (line != null) {
          // Only lines that begin, after optional whitespace, with // are dropped; block comments
          // and comments that follow code on the same line stay in the text.
          if (line.matches("^\\s*\\/\\/.*")) {
            //skip comment line
            continue;
          }
          sb.append(line);
        }

        if (line == null) {
          // Closed here on the normal path; the finally block still passes both streams to
          // closeQuietly on every path, including when open or readLine throws.
          inputStream.close();
          break;
        }
      }

      script = sb.toString();
    } catch (Exception ex) {
      // Any failure is printed and swallowed, so the rest of the page-finished handling still
      // runs.
      ex.printStackTrace();
    } finally {
      CursorUtils.closeQuietly(inputStream);
      CursorUtils.closeQuietly(bufferedReader);
    }
    // script stays null when the asset could not be read
    script = "javascript:" + script;
    // A javascript: URL passed to loadUrl runs its text as script in the current page rather than
    // navigating away.
    js.webView.loadUrl(script);
  }

  @Override
  public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
    if (this.delegate != null) {
      this.delegate.onPageStarted(webView, str, bitmap);
    } else {
      super.onPageStarted(webView, str, bitmap);
    }
  }

  @Override
  public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {
    if (this.delegate != null) {
      this.delegate.onReceivedClientCertRequest(webView, request);
    } else {
      super.onReceivedClientCertRequest(webView, request);
    }
  }

  /**
   * Legacy error callback kept alongside the request-based overload further down; each one
   * forwards on its own.
   */
  @SuppressWarnings("deprecation")
  @Override
  public final void onReceivedError(WebView webView, int i, String str, String str2) {
    if (this.delegate != null) {
      this.delegate.onReceivedError(webView, i, str, str2);
    } else {
      super.onReceivedError(webView, i, str, str2);
    }
  }

  @Override
  public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
    if (this.delegate != null) {
      this.delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
    } else {
      super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
    }
  }

  @Override
  public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
    if (this.delegate != null) {
      this.delegate.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    } else {
      super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }
  }

  @Override
  public final void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
    if (this.delegate != null) {
      this.delegate.onReceivedLoginRequest(webView, str, str2, str3);
    } else {
      super.onReceivedLoginRequest(webView, str, str2, str3);
    }
  }

  @Override
  public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    if (this.delegate != null) {
      this.delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
    } else {
      super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
  }

  @Override
  public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
    // The returned value tells the platform whether the loss of the render process was handled, so
    // the delegate's answer is passed through unchanged.
    return this.delegate != null ? this.delegate.onRenderProcessGone(webView, renderProcessGoneDetail) : super.onRenderProcessGone(webView, renderProcessGoneDetail);
  }

  @Override
  public final void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int i, SafeBrowsingResponse safeBrowsingResponse) {
    // The delegate only receives safe-browsing hits on API 27 and above; below that, or with no
    // delegate, the default handler runs.
    if (Build.VERSION.SDK_INT < 27 || this.delegate == null) {
      super.onSafeBrowsingHit(webView, webResourceRequest, i, safeBrowsingResponse);
    } else {
      this.delegate.onSafeBrowsingHit(webView, webResourceRequest, i, safeBrowsingResponse);
    }
  }

  @Override
  public final void onScaleChanged(WebView webView, float f, float f2) {
    if (this.delegate != null) {
      this.delegate.onScaleChanged(webView, f, f2);
    } else {
      super.onScaleChanged(webView, f, f2);
    }
  }

  @Override
  public final void onTooManyRedirects(WebView webView, Message message, Message message2) {
    if (this.delegate != null) {
      this.delegate.onTooManyRedirects(webView, message, message2);
    } else {
      super.onTooManyRedirects(webView, message, message2);
    }
  }

  @Override
  public final void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
    if (this.delegate != null) {
      this.delegate.onUnhandledKeyEvent(webView, keyEvent);
    } else {
      super.onUnhandledKeyEvent(webView, keyEvent);
    }
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
    // A null result, which the default returns, lets the WebView fetch the resource itself.
    return this.delegate != null ? this.delegate.shouldInterceptRequest(webView, str) : super.shouldInterceptRequest(webView, str);
  }

  @Override
  public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
    return this.delegate != null ? this.delegate.shouldOverrideKeyEvent(webView, keyEvent) : super.shouldOverrideKeyEvent(webView, keyEvent);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, String str) {
    // true from the delegate stops the WebView from loading the URL; the default returns false and
    // lets the load proceed.
    return this.delegate != null ? this.delegate.shouldOverrideUrlLoading(webView, str) : super.shouldOverrideUrlLoading(webView, str);
  }

  @Override
  public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
    if (this.delegate != null) {
      this.delegate.onReceivedError(webView, webResourceRequest, webResourceError);
    } else {
      super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
    return this.delegate != null ? this.delegate.shouldInterceptRequest(webView, webResourceRequest) : super.shouldInterceptRequest(webView, webResourceRequest);
  }
}
