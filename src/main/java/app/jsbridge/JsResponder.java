/*
 * Sends a native reply back to the page: respond wraps the data and this responder's id in a
 * message, serializes it to JSON and passes it to WebViewJavascriptBridge.handleMessageFromNative.
 */
package app.jsbridge;

import androidx.lifecycle.e_2;

import com.transsion.calendar.widgets.view.webview.bridge.Message;

import app.util2.GsonUtils;
import app.util2.ThreadUtils;

import org.json.JSONObject;

public final class JsResponder implements JsBridge.ResponseCallback {
  public final JsBridge bridge;
  public final String responseId;

  public JsResponder(JsBridge bridge, String id) {
    this.bridge = bridge;
    this.responseId = id;
  }

  @Override
  public final void respond(Object message) {
    JsBridge bridge = this.bridge;
    String ret;
    Message message2;
    message2 = new Message();
    message2.responseId = this.responseId;
    message2.data = message;

    ret = GsonUtils.toJson(message2);
    // Quoting turns the JSON into a string literal, e.g. {"responseId":"c1"} becomes
    // "{\"responseId\":\"c1\"}", so the page receives text to parse.
    ret = JSONObject.quote(ret);
    String script = String.format("javascript:WebViewJavascriptBridge.handleMessageFromNative(%s);", ret);
    // evaluateJavascript has to run on the UI thread, so calls from other threads post the script
    // to the WebView's queue instead.
    if (ThreadUtils.isMainThread()) {
      bridge.webView.evaluateJavascript(script, null);
    } else {
      bridge.webView.post(new e_2(bridge, 7, script));
    }
  }
}
