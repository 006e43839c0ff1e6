/*
 * Relays search-box events from WebViewFragment to the page by filling one reused params map and
 * posting a runnable that gets this listener and the response callback. onChange marks the
 * callback as kept and reports the text, a submit flag and exitSearch 0, while onExit sets the
 * keep flag to 0 and exitSearch to 1.
 */
package com.transsion.calendar.fragment.jsmethod;

import java.util.HashMap;

import callback.CallbackRunnable;
import app.jsbridge.JsBridge;
import app.util2.ThreadUtils;
import web.chrome.WebViewFragment;

public final class SearchCallback implements WebViewFragment.SearchListener {
    public final JsBridge.ResponseCallback callback;
    public final HashMap<String, Object> params;

    public SearchCallback(JsBridge.ResponseCallback callback) {
        this.callback = callback;
        this.params = new HashMap<>();
    }

    @Override
    public final void onExit() {
        // 后续不会再收到回调
        this.params.put("__KEEP_CALLBACK__", "0");
        // Nothing in this class clears the map, so change and isSubmit from the last onChange are
        // still present in the exit message.
        this.params.put("exitSearch", "1");
        ThreadUtils.post(new CallbackRunnable(this, 3, this.callback));
    }

    @Override
    public final void onChange(String curText, boolean isRegion) {
        this.params.put("__KEEP_CALLBACK__", "1");
        this.params.put("change", curText);
        this.params.put("isSubmit", isRegion ? "1" : "0");
        this.params.put("exitSearch", "0");
        ThreadUtils.post(new androidx.lifecycle.e_2(this, 6, this.callback));
    }
}
