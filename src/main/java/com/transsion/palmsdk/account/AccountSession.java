/*
 * Keeps one account session's tokens and cached profile in the shared XNManager's storage and
 * preferences. saveTokens writes a token pair as a JSON Config under "config", sets the logged-in
 * flag, stamps the refresh time and then broadcasts a change; getConfig reads that JSON back.
 * getRemainingTime combines the token's own lifetime with that stamp. fetchAccount returns the
 * cached profile and starts a background profile request when asked to, or when the cache lacks an
 * id. Storage is null-checked throughout, but getRemainingTime reads manager.prefs without a
 * check, so prefs must be set first.
 */
package com.transsion.palmsdk.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import palm.auth.OpenApiCallback;

import broadcast.LocalBroadcastHelper;

import com.google.gson.Gson;
import com.transsion.palmsdk.VelbeLorParam;

import palm.http.GetProfileTask;
import palm.http.HttpClient;

import org.json.JSONObject;

import util.AppLogger;
import util.ExecutorHolder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class AccountSession {
    public final XNManager manager;
    public final VelbeLorParam param;

    public AccountSession(VelbeLorParam param) {
        // Bound to the process-wide singleton, so every session reads and writes the same storage
        // and preferences.
        this.manager = XNManager.InstanceHolder.instance;
        this.param = param;
    }

    /** 获取账号配置信息 */
    public final XNManager.Config getConfig() {
        if (manager.storage != null) {
            String json = manager.storage.storeManager.loadString("config");
            if (!TextUtils.isEmpty(json)) {
                // Gives null both when storage is unset and when nothing is stored; callers then
                // fall back to an empty token.
                return (XNManager.Config) new Gson().fromJson(json, XNManager.Config.class);
            }
        }
        return null;
    }

    public final String fetchAccount(boolean fetch) {
        String old = null;
        if (manager.storage != null) {
            old = manager.storage.storeManager.loadString("account");
        }
        // 检测当前用户信息是否存在或失效
        if (fetch || old == null || !old.contains("xuanniaoId")) {
            HashMap<String, String> headers = new HashMap<>();
            XNManager.Config config = getConfig();
            // With no stored Config the header is just "Bearer " followed by an empty token.
            headers.put("Authorization", "Bearer " + (config != null ? config.token : ""));
            headers.put("Client-ID", param.appId);
            HttpClient client = HttpClient.getInstance();
            OpenApiCallback callback = new OpenApiCallback(this);
            // The request runs on the executor thread and reports to a callback holding this
            // session; it does not delay the return below.
            ExecutorHolder.getInstance().executor.execute(new GetProfileTask(client, headers, callback));
        }
        // Always the cache as read before any request, and null when storage is unset or empty.
        return old;
    }

    /** Token 剩余时效 */
    public final long getRemainingTime() {
        long eTime;
        try {
            // 获取Token的总时效
            XNManager.Config config = getConfig();
            String token = config != null ? config.token : "";
            if (token != null && token.length() > 0) {
                // 注意有乱码风险
                String[] arr = token.split("\\.");
                // Decodes the second dot-separated segment of a JWT-style token as unpadded
                // URL-safe Base64. A token with no dot throws, and the catch below falls back to
                // two hours.
                String json = new String(Base64.decode(arr[1], Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
                JSONObject obj = new JSONObject(json);
                // Claims are in seconds: iat 1000 and exp 8200 give (8200 - 1000) * 1000 =
                // 7,200,000 ms.
                eTime = (obj.getLong("exp") - obj.getLong("iat")) * 1000;
            } else {
                // 默认 Token 时效为两小时
                eTime = 2 * 60 * 60 * 1000;
            }
        } catch (Exception e) {
            AppLogger.instance.info(Log.getStackTraceString(e));
            eTime = 2 * 60 * 60 * 1000;
        }
        long cTime = System.currentTimeMillis();
        // Stamp written by saveTokens; 0 when no token was ever saved.
        long lTime = manager.prefs.getLong("key_refresh_time", 0);
        // 剩余时效 = 总时效 - 已过去的时间
        long surplus = cTime - lTime;
        // With eTime 7,200,000 and a refresh 1,000,000 ms ago, this returns 6,200,000. If no stamp
        // exists, surplus is the whole epoch time, which exceeds eTime, so 0 is returned.
        if (surplus > 0 && surplus < eTime) {
            return eTime - surplus;
        } else {
            AppLogger.instance.info("etime = " + eTime + ", ltime = " + lTime + ", ctime = " + cTime);
            return 0;
        }
    }

    /**
     * A fresh Config replaces the stored one each time, so isKeyUploaded is written as false. An
     * empty token acts as a logout.
     */
    public final void saveTokens(Context context, String token, String refreshToken) {
        XNManager.Config config = new XNManager.Config();
        config.token = token;
        config.refreshToken = refreshToken;
        if (manager.storage != null) {
            String json = new Gson().toJson(config);
            manager.storage.storeManager.saveString("config",  json);
            if (TextUtils.isEmpty(token)) {
                // 删除本地用户信息
                manager.storage.storeManager.saveString("account", "");
                manager.prefs.edit().putBoolean("is_logged_in", false).apply();
            } else {
                manager.prefs.edit().putBoolean("is_logged_in", true).putLong("key_refresh_time", System.currentTimeMillis()).apply();
            }
        }
        // Sent even when storage is unset and nothing was saved.
        LocalBroadcastHelper.getInstance(context).send(new Intent("intent.action.PALM_ID_CHANGE"));
    }
}
