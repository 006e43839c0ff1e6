/*
 * Sits between an authorization flow and the app's callback. Failure and cancel are logged and
 * forwarded unchanged. Success goes either straight to the callback or, when the session's
 * parameters name an activity, into two JSON strings delivered by starting that activity.
 * session.authParam and session.context are read on each success, so they must already be set when
 * a result arrives. A null callback is allowed; results are then only logged or passed to the
 * activity.
 */
package com.transsion.palmsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.data.VelbeLorResult;

import login.PalmLoginHelper.PalmIdCallback;
import org.json.JSONObject;
import util.AppLogger;

public final class AuthResultHandler implements PalmID.AuthListener {

    /**
     * Holds the PalmIdCallback given to the constructor; the assignment compiles only because that
     * type is an AuthListener. Each forward checks it for null first.
     */
    public final PalmID.AuthListener listener;
    public final PalmIDImpl session;

    public AuthResultHandler(PalmIDImpl session, PalmIdCallback callback) {
        this.session = session;
        this.listener = callback;
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        AppLogger.logger.debug("onFailure errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        PalmID.AuthListener callback = this.listener;
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public final void onSuccess(VelbeLorResult result) {
        AppLogger.logger.debug("onSuccess");
        PalmIDImpl session = this.session;
        VelbeLorParam authParam = session.authParam;
        Context context = session.context;
        // This is null when the param came from the Builder and may be "" when it came from a
        // Parcel. TextUtils.isEmpty treats both as no activity.
        String intentActivity = authParam.intentActivity;
        // with a configured activity the result is handed over to it instead of the listener
        if (!TextUtils.isEmpty(intentActivity)) {

            // These defaults remain if JSON building throws before they are assigned, and the
            // activity is still started with them.
            String tokenInfo = "";
            String userInfo = "";
            try {
                JSONObject jsonObject = new JSONObject();
                // putOpt leaves out a key whose value is null, so a missing refresh token produces
                // an object without that key rather than a null entry.
                jsonObject.putOpt("access_token", result.getAccessToken());
                jsonObject.putOpt("refresh_token", result.getRefreshToken());
                jsonObject.putOpt("open_id", result.getOpenid());
                tokenInfo =jsonObject.toString();
                // User info is built only when a nickname or username is present. An avatar URL on
                // its own leaves user_info as "".
                if(result.getNickName() != null || result.getUserName() != null) {
                    JSONObject user = new JSONObject();
                    user.putOpt("nickName", result.getNickName());
                    user.putOpt("userName", result.getUserName());
                    user.putOpt("avatarUrl", result.getAvatarUrl());
                    userInfo = user.toString();
                }

            } catch (Exception e) {
                AppLogger.logger.error(Log.getStackTraceString(e));
            }
            // Both keys are always put into the extras, possibly as empty strings.
            Bundle bundle=new Bundle();
            bundle.putString("token_info", tokenInfo);
            bundle.putString("user_info", userInfo);
            // When the start succeeds, the listener is not called at all, and the result reaches
            // the app only through the activity's extras.
            try {
                // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, needed to start an
                // activity from a non-Activity context. setClassName with the context resolves the
                // class inside this app's own package. A failed start is logged and the result
                // then goes to the listener instead.
                context.startActivity(new Intent("android.intent.action.VIEW")
                                .setClassName(context, intentActivity)
                                .addFlags(268435456)
                                .putExtras(bundle));
            } catch (Exception e) {
                AppLogger.logger.error(Log.getStackTraceString(e));
                PalmID.AuthListener callback = this.listener;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        } else {
            // Without an activity, the listener gets the result object itself rather than the JSON
            // strings.
            PalmID.AuthListener callback = this.listener;
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }

    @Override
    public final void onCancel() {
        AppLogger.logger.debug("onCancel");
        PalmID.AuthListener callback = this.listener;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
