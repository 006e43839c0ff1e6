package tasks;

import app.jsbridge.JsBridge;

/**
 * A posted call; kind 5 evaluates a script (second) in a bridge's (first) WebView.
 */
public final class DismissRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public DismissRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((JsBridge) first).webView.evaluateJavascript((String) second, null);
        }
    }
}
