// Stand-in for the vendor Athena analytics SDK's request sender: nothing is sent, so an app-config request answers "no new value" (code 1) and the current config stays.
package athena;

import app.config.RequestResult;

public final class RequestSender {
    private RequestSender() {
    }

    public static RequestResult send(String name, String body, long timestamp) {
        return new RequestResult(1, null);
    }
}
