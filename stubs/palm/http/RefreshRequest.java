// Stand-in for the vendor PalmID SDK's token-refresh request: sign-in is not available, so the request is refused through the callback's error path.
package palm.http;

import java.util.Map;

import palm.auth.RefreshTokenCallback;

public final class RefreshRequest implements Runnable {
    public final HttpClient httpClient;
    public final Map params;
    public final RefreshTokenCallback callback;

    public RefreshRequest(HttpClient httpClient, Map params, RefreshTokenCallback callback) {
        this.httpClient = httpClient;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError(40103, "sign-in not available");
    }
}
