/*
 * Connects page JavaScript to native code through two JavaScript interfaces, this object as
 * JsBridge and a JsConsoleLogger as AndroidLog. Page messages arrive as JSON strings in
 * postMessageFromJs and are either replies, matched by responseId against responseCallbacks, or
 * calls, looked up by method name in nativeMethods and given a JsResponder when the page sent a
 * callbackId. postPageResult hands a string back to the hosting activity as its result, and log
 * routes page log calls by level.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.transsion.calendar.ui.WebViewActivity;

import app.calendar.ui2.CalendarClickHandler;
import app.util2.GsonUtils;
import app.util2.LogUtils;
import app.util2.StringUtils;

import web.chrome.WebViewFragment;

import java.util.HashMap;

public final class JsBridge {
  /**
   * Handlers keyed by the name the page sends in its method field.
   */
  public final HashMap<String, NativeMethodHandler> nativeMethods;
  /**
   * Pending native-to-page requests keyed by responseId; an entry is removed on the first reply
   * carrying that id.
   */
  public final HashMap<String, ResponseCallback> responseCallbacks;
  public final Context context;
  public final WebView webView;
  /**
   * Set by the host; postPageResult does nothing while it is null.
   */
  public PageResultHost host;

  public JsBridge(WebView target) {
    this.responseCallbacks = new HashMap<>();
    this.nativeMethods = new HashMap<>();
    this.context = target.getContext();
    this.webView = target;
    // Both objects are exposed under fixed global names, so the injected script has to call them
    // as JsBridge and AndroidLog.
    this.webView.addJavascriptInterface(this, "JsBridge");
    this.webView.addJavascriptInterface(new JsConsoleLogger(), "AndroidLog");
  }

  @android.webkit.JavascriptInterface
  public void log(String level, Object... args) {
    if (args == null) {
      return;
    }
    int length = args.length;
    if (length == 0) {
      return;
    }
    String str;
    Object obj;
    obj = args[0];
    // One argument is turned into text with toString; several are joined by single spaces, e.g.
    // ("a", 1, null) gives "a 1 null".
    if (length == 1) {
      str = obj.toString();
    } else {
      StringBuilder buffer = new StringBuilder();
      for (int i = 0; i < length; i++) {
        buffer.append(args[i]);
        if (i != length - 1) {
          buffer.append(' ');
        }
      }
      str = buffer.toString();
    }

    int i = -1;
    switch (level) {
      case "log":
        i = 0;
        break;
      case "info":
        i = 1;
        break;
      case "warn":
        i = 2;
        break;
      case "debug":
        i = 3;
        break;
      case "error":
        i = 4;
        break;
      case "trace":
        i = 5;
        break;
    }
    // unknown levels are not logged
    switch (i) {
      // The page's log level is written as verbose, and trace shares the debug output with debug.
      case 0:
        LogUtils.verboseWithTag("JsBridge", str);
        break;
      case 1:
        LogUtils.infoWithTag("JsBridge", str);
        break;
      case 2:
        LogUtils.warnWithTag("JsBridge", str);
        break;
      case 3:
      case 5:
        LogUtils.debugWithTag("JsBridge", str);
        break;
      case 4:
        LogUtils.errorWithTag("JsBridge", str);
        break;
    }
  }

  @android.webkit.JavascriptInterface
  public void postMessageFromJs(String msg) {
    if (StringUtils.isBlank(msg)) {
      LogUtils.errorWithTag("JsBridge", "javascript post empty message");
    }

    // Text that is not JSON, or JSON that is not an object such as an array, leaves this null and
    // the message is dropped.
    JsonObject jsonElement = null;
    try {
      jsonElement = JsonParser.parseString(msg).getAsJsonObject();
    } catch (Exception ex) {
    }
    if (jsonElement == null) {
      LogUtils.errorWithTag("JsBridge", "cannot parse msg:" + msg);
      return;
    }

    String name = GsonUtils.getString(jsonElement, "method");//method name
    String responseId = GsonUtils.getString(jsonElement, "responseId");
    String callBackId = GsonUtils.getString(jsonElement, "callbackId");
    JsonElement dataElement = jsonElement.get("data");
    // A non-blank responseId marks a reply to a native request and takes priority, so method and
    // callbackId are then ignored.
    if (StringUtils.isNotBlank(responseId)) {//response data from javascript
      ResponseCallback callback = this.responseCallbacks.get(responseId);
      // Removed before the callback runs, so a second reply with the same id finds nothing.
      this.responseCallbacks.remove(responseId);
      if (callback != null) {
        // The reply data is passed on as its JSON text, e.g. {"responseId":"r1","data":{"a":1}}
        // delivers the string {"a":1}; missing data gives null.
        callback.respond(dataElement != null ? dataElement.toString() : null);
      }
    } else {//no response,call native method
      if (StringUtils.isBlank(name)) {
        LogUtils.errorWithTag("JsBridge", "javascript call native method,but method name is empty");
        return;
      }
      // Data that is absent or not an object, such as a string or an array, reaches the handler as
      // null.
      JsonObject data = dataElement != null && dataElement.isJsonObject() ? dataElement.getAsJsonObject() : null;
      NativeMethodHandler handler = this.nativeMethods.get(name);//find handler registered
      if (handler == null) {
        LogUtils.errorWithTag("JsBridge", "no such method for calling by javascript: " + name);
        return;
      }
      if (StringUtils.isBlank(callBackId)) {//javascript not set callback
        handler.invoke(data, null);
      } else {//javascript callback set
        // The page's callbackId becomes the responder's responseId, so the handler's reply is
        // routed back to that page callback.
        handler.invoke(data, new JsResponder(this, callBackId));
      }
    }
  }

  @android.webkit.JavascriptInterface
  public void postPageResult(String str) {
    if (this.host != null) {
      // The host must be a CalendarClickHandler whose target is a WebViewFragment; any other type
      // makes these casts throw ClassCastException.
      CalendarClickHandler handler = (CalendarClickHandler) this.host;
      Activity activity = ((WebViewFragment) handler.target).getActivity();
      if (StringUtils.isNotBlank(str) && activity instanceof WebViewActivity) {
        WebViewActivity webViewActivity = (WebViewActivity) activity;
        Intent intent = new Intent();
        intent.putExtra("pageResult", str);
        // -1 is Activity.RESULT_OK; the string goes under the pageResult extra, and a blank string
        // or another activity type leaves the result unchanged.
        webViewActivity.setResult(-1, intent);
      }
    }
  }

  public interface PageResultHost {
  }

  public interface NativeMethodHandler {
    void invoke(JsonObject data, JsResponder responder);
  }

  public interface ResponseCallback {
    void respond(Object data);
  }
}
