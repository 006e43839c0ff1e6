/*
 * Fetches the user profile from /openapi/user/get-profile on the base URL and, when run, passes
 * the raw response string or an error to the callback.
 */
package palm.http;

import palm.auth.OpenApiCallback;

import com.transsion.palmsdk.exception.PalmServerException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户信息, Get user information
 * */
public final class GetProfileTask implements Runnable {

    public final HttpClient httpClient;
    public final String path;
    public final Callback callback;
    public final Map headers;
    public final Map formData;

    public GetProfileTask(HttpClient httpClient, HashMap headers, OpenApiCallback callback) {
        this.httpClient = httpClient;
        this.path = "/openapi/user/get-profile";
        this.headers = headers;
        this.formData = null;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Callback cb = callback;
        try {
            String response = null;
            // POST is used only when formData has entries; the constructor leaves it null, so run
            // sends a GET with no query string.
            if (formData != null && formData.size() != 0) {
                response = HttpClient.doPost(httpClient.getBaseUrl() + path, headers, formData);
            }
            else {
                response = HttpClient.doGet(httpClient, httpClient.getBaseUrl() + path, headers, null);
            }
            cb.onSuccess(response);
        } catch (Exception e) {
            // Errors map as in AuthorizeTask: a server exception keeps its code and message, and
            // any other failure becomes 40103 with the exception message.
            if (e instanceof PalmServerException) {
                PalmServerException e0 = (PalmServerException) e;
                cb.onError(e0.errorCode, e0.errorMessage);
            } else {
                cb.onError(40103, e.getMessage());
            }
        }
    }
}
