/*
 * Holds the process-wide account state: one singleton carrying the current AccountSession plus the
 * storage and preferences the session reads. Every public call goes through session and does
 * nothing, or returns null or false, when it is unset. refreshSession and authorize build headers
 * and form parameters from the stored Config and app parameters, then hand a request task to the
 * shared executor. Their results reach a callback object instead of being returned.
 */
package com.transsion.palmsdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import palm.auth.AuthCodeCallback;
import palm.auth.RefreshTokenCallback;

import com.transsion.palmsdk.VelbeLorParam;
import com.transsion.palmsdk.data.VelbeLorRequest;

import palm.http.AuthorizeTask;
import palm.http.HttpClient;
import palm.http.RefreshRequest;

import velbelor.VelbeLorRouter;

import app.store.StoreManagerHolder;

import util.AppLogger;
import util.ExecutorHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 * 账号功能类
 */
public final class XNManager {

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, and the JVM
     * makes that initialization thread-safe.
     */
    public static final class InstanceHolder {
        public static final XNManager instance = new XNManager();
    }

    /**
     * Null means no session; the account calls below then have no effect.
     */
    public AccountSession session;
    public StoreManagerHolder storage;
    public SharedPreferences prefs;

    /** 获取用户信息 */
    public final String getAccount(Context context) {
        // Passes false, so a network fetch starts only when the cache is missing or lacks an id.
        return session != null ? session.fetchAccount(false) : null;
    }

    /** 获取 Token */
    public final String getToken() {
        if (session != null) {
            Config config = session.getConfig();
            // There are three outcomes: null without a session, "" without a Config, and otherwise
            // the stored token.
            return config != null ? config.token : "";
        } else {
            return null;
        }
    }

    /** 是否已登录 */
    public final boolean isLoggedIn() {
        // session.manager is this same singleton, so this reads this object's prefs.
        return session != null && session.manager.prefs.getBoolean("is_logged_in", false);
    }

    /** 刷新Session */
    public final void refreshSession(Context context, String account) {
        if (session != null) {
            VelbeLorParam param = session.param;
            try {
                // 先检测Token是否会在半小时内失效
                long remainingTime = session.getRemainingTime();
                // A 25-minute remainder (1,500,000 ms) is within 1,800,000 and refreshes; an hour
                // does not. Any non-null account forces a refresh, although its value is not sent.
                if (account != null || remainingTime <= 30 * 60 * 1000) {
                    HashMap<String, String> params = new HashMap<>();
                    Config config = session.getConfig();
                    // With no stored Config an empty refresh token is sent.
                    params.put("refresh_token", config != null ? config.refreshToken : "");
                    params.put("grant_type", "refresh_token");
                    params.put("client_id", param.appId);
                    params.put("scope", param.scope);
                    HttpClient client = HttpClient.getInstance();
                    RefreshTokenCallback callback = new RefreshTokenCallback(session, context);
                    ExecutorHolder.getInstance().executor.execute(new RefreshRequest(client, params, callback));
                }
            } catch (Exception e) {
                // Only failures while building or submitting the task are caught here.
                AppLogger.instance.info(Log.getStackTraceString(e));
            }
        }
    }

    /** 获取登录码 */
    public final void authorize(Context context, String id) {
        if (session != null) {
            VelbeLorRouter router = VelbeLorRouter.getInstance(context);
            VelbeLorRequest request;
            // An empty or unknown id means there is no request, and nothing is sent.
            if (TextUtils.isEmpty(id)) {
                request = null;
            } else {
                request = (VelbeLorRequest) router.requests.get(id);
            }
            if (request != null) {
                HashMap<String, String> headers = new HashMap<>();
                Config config = session.getConfig();
                // The bearer token is the signed-in user's, while the client headers come from the
                // requesting app's parameters, not the session's.
                headers.put("Authorization", "Bearer " + (config != null ? config.token : ""));
                headers.put("Language", Locale.getDefault().getLanguage());
                VelbeLorParam authParam = request.data;
                headers.put("Client-ID", authParam.appId);
                headers.put("AppSign", authParam.signature);
                headers.put("AppPackage", authParam.packageName);
                HashMap<String, String> params = new HashMap<>();
                params.put("client_id", authParam.appId);
                params.put("redirect_uri", authParam.redirectUrl);
                params.put("scope", authParam.scope);
                // The request id travels as the OAuth state value.
                params.put("state", request.requestId);
                params.put("grant_type", "authorization_code");
                params.put("response_type", "code");
                HttpClient client = HttpClient.getInstance();
                AuthCodeCallback callback = new AuthCodeCallback(request, authParam, params);
                ExecutorHolder.getInstance().executor.execute(new AuthorizeTask(client, headers, params, callback));
            }
        }
    }

    /**
     * Stored as Gson JSON under "config"; the field names become the JSON keys.
     */
    public static class Config implements Serializable {
        public String refreshToken;
        public String token;
        public boolean isKeyUploaded;
    }

}
