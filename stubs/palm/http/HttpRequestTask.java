// Stand-in for the vendor PalmID SDK's access-token request: sign-in is not available, so the request is refused through the callback's error path.
package palm.http;

import java.util.Map;

import app.store.TokenCallback;

public final class HttpRequestTask implements Runnable {
    public final HttpClient httpClient;
    public final Map params;
    public final TokenCallback callback;

    public HttpRequestTask(HttpClient httpClient, Map params, TokenCallback callback) {
        this.httpClient = httpClient;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError(40103, "sign-in not available");
    }
}
