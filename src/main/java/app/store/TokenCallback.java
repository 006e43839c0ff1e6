/*
 * Turns the raw access-token response into the auth request's result or error. A success body that
 * holds the text "access_token" is passed on in a Bundle, and anything else is reported as an
 * error.
 */
package app.store;

import android.os.Bundle;

import util.AppLogger;

import palm.auth.AuthCodeCallback;
import palm.http.Callback;

public final class TokenCallback implements Callback<String> {

    public final AuthCodeCallback callback;

    public TokenCallback(AuthCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        AppLogger.instance.log("getAccessToken errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        // The server's error code and message are forwarded unchanged.
        callback.request.notifyError(errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(String token) {
        AppLogger.instance.log("getAccessToken response received");
        AuthCodeCallback authCallback = this.callback;
        // Only a substring check: a null body, or one without "access_token", becomes error 40104
        // instead of a result.
        if (token != null && token.contains("access_token")) {
            Bundle bundle = new Bundle();
            // The whole response string is passed on under "token_info"; it is not parsed here.
            bundle.putString("token_info", token);
            authCallback.request.notifyResult(bundle);
        } else {
            authCallback.request.notifyError(40104, "token data error");
        }
    }
}
