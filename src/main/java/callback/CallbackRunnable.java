package callback;

import app.jsbridge.JsBridge;
import com.transsion.calendar.fragment.jsmethod.SearchCallback;

/**
 * A posted call; kind 3 hands a search callback's (first) current parameters to the page's
 * callback (second).
 */
public final class CallbackRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public CallbackRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((JsBridge.ResponseCallback) second).respond(((SearchCallback) first).params);
        }
    }
}
