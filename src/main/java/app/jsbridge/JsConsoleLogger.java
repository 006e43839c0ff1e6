/*
 * Exposed to page JavaScript as AndroidLog, it writes each console-style call to the log under the
 * tag JsBridge.Console, one level per method.
 */
package app.jsbridge;

import app.util2.LogUtils;

public final class JsConsoleLogger {
  @android.webkit.JavascriptInterface
  public void debug(String str) {
    LogUtils.debugWithTag("JsBridge.Console", str);
  }

  @android.webkit.JavascriptInterface
  public void error(String str) {
    LogUtils.errorWithTag("JsBridge.Console", str);
  }

  @android.webkit.JavascriptInterface
  public void info(String str) {
    LogUtils.infoWithTag("JsBridge.Console", str);
  }

  @android.webkit.JavascriptInterface
  public void log(String str) {
    // log and trace both go to verbose, unlike the JsBridge log method, which sends trace to
    // debug.
    LogUtils.verboseWithTag("JsBridge.Console", str);
  }

  @android.webkit.JavascriptInterface
  public void trace(String str) {
    LogUtils.verboseWithTag("JsBridge.Console", str);
  }

  @android.webkit.JavascriptInterface
  public void warn(String str) {
    LogUtils.warnWithTag("JsBridge.Console", str);
  }
}
