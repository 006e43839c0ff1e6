/*
 * Runs one OAuth authorize request as a Runnable. It sends a GET to the base URL plus
 * /oauth/authorize with the stored headers and query parameters. The response string goes to the
 * callback on whatever thread runs the task.
 */
package palm.http;

import palm.auth.AuthCodeCallback;

import com.transsion.palmsdk.exception.PalmServerException;

import java.util.HashMap;
import java.util.Map;

/**
 * 从服务器获取OAuth code.
 * Get the OAuth code from the server.
 * */
public final class AuthorizeTask implements Runnable {

    public final HttpClient httpClient;
    public final Map headers;
    public final Map queryParams;
    public final Callback callback;

    public AuthorizeTask(HttpClient httpClient, HashMap headers, HashMap queryParams, AuthCodeCallback callback) {
        this.httpClient = httpClient;
        this.headers = headers;
        this.queryParams = queryParams;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpClient httpClient = this.httpClient;
        Callback cb = callback;
        try {
            String response = HttpClient.doGet(httpClient, httpClient.getBaseUrl() + "/oauth/authorize", headers, queryParams);
            cb.onSuccess(response);
        } catch (Exception e) {
            // Server exceptions keep their own code and message; any other failure, such as an I/O
            // error, is reported as 40103 with the exception's message.
            if (e instanceof PalmServerException) {
                PalmServerException e0 = (PalmServerException) e;
                cb.onError(e0.errorCode, e0.errorMessage);
            } else {
                cb.onError(40103, e.getMessage());
            }
        }
    }
}
