/*
 * Runs start-up work in one pass. It copies the auth mode into CursorUtils and, unless the session
 * is a full SDK, wires the shared XNManager singleton. It then enables StateManager and, for a
 * logged-in user with auto-login, binds to the linked account app and refreshes the account when
 * the system's profile hash differs. After that it sends an sdk_init tracking event and, at most
 * once a day, fetches a cloud config whose type 17 entry is cached in the palm_config preferences.
 * authParam, context and fullSdk are read from the PalmIDImpl given to the constructor, and
 * PalmID.appContext is dereferenced when fullSdk is false.
 */
package com.transsion.palmsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.account.AccountSession;
import com.transsion.palmsdk.account.XNManager;

import config.CursorUtils;
import palm.http.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import j9.Logger2;
import service.PalmServiceConnection;
import service.StateManager;
import app.store.StoreManagerHolder;
import analytics.track.TrackEvent2;
import util.AppLogger;

import java.util.HashMap;

public final class InitTask implements Runnable {

    /**
     * The constructor's context, used for the linked_pkg lookup and for binding. The content query
     * and preferences use session.context instead.
     */
    public final Context context;
    public final PalmIDImpl session;

    public InitTask(PalmIDImpl session, Context context) {
        this.session = session;
        this.context = context;
    }

    @Override
    public final void run() {
        PalmIDImpl session = this.session;
        VelbeLorParam authParam = session.authParam;
        CursorUtils.authMode = authParam.mode;
        // Storage, prefs and session are assigned before isLoggedIn is queried on the same
        // singleton below. A null PalmID.appContext throws here.
        if (!session.fullSdk) {
            XNManager xnManager = XNManager.InstanceHolder.instance;
            xnManager.storage = StoreManagerHolder.getInstance(PalmID.appContext);
            xnManager.prefs = PalmID.appContext.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
            xnManager.session = new AccountSession(authParam);
        }
        Context context = session.context;
        VelbeLorParam authParam2 = session.authParam;
        String appId = authParam2.appId;
        StateManager stateManager = StateManager.getInstance(context);
        stateManager.setEnabled(true);
        XNManager accountManager = XNManager.InstanceHolder.instance;
        // Read once. The same value drives auto-login below and the isLogged flag in the tracking
        // event, even if the account is refreshed in between.
        boolean login = accountManager.isLoggedIn();
        if (login && authParam2.autoLogin) {
            Context context2 = this.context;
            String linkedPkg = StoreManagerHolder.getInstance(context2).storeManager.loadString("linked_pkg");
            Intent palmIdIntent = AppLogger.getPalmIdIntent(context2, true);
            Logger2 logger = AppLogger.logger;
            logger.debug("palm id intent = " + palmIdIntent + " linkedPkg = " + linkedPkg);
            // TextUtils.equals treats two nulls as equal, so an intent with no package also
            // matches when no linked_pkg is stored. A null intent or a different package skips
            // both binding and the hash check.
            if (palmIdIntent != null && TextUtils.equals(palmIdIntent.getPackage(), linkedPkg)) {
                PalmServiceConnection connection = new PalmServiceConnection(context2, palmIdIntent, authParam2);
                // bound is set before bindService runs, so it stays true even when bindService
                // throws and the error is only logged.
                connection.bound = true;
                try {
                    connection.context.bindService(connection.intent, connection, Context.BIND_AUTO_CREATE);
                } catch (Exception exp) {
                    logger.error(Log.getStackTraceString(exp));
                }

                Cursor cursor = null;
                try {
                    // Only these two package names map to a provider. Any other linked package
                    // leaves cursor null and skips the comparison.
                    if ("tech.palm.id".equals(linkedPkg)) {
                        cursor = context.getContentResolver().query(Uri.parse("content://com.palm.id.account" + ".AccountProvider/hash_info"), null, null, null, null);
                    } else {
                        if ("com.rlk.mi".equals(linkedPkg)) {
                            cursor = context.getContentResolver().query(Uri.parse("content://com.palm.id.old.account" + ".AccountProvider/hash_info"), null, null, null, null);
                        }
                    }

                    // Reads only the first row, and only its first column.
                    if (cursor != null && cursor.moveToNext()) {
                        PalmID.Profile profile = session.getProfile();
                        if (profile != null) {
                            String osHashCode = cursor.getString(0);
                            // A null field concatenates as "null". For example, avatarUrl null,
                            // nickname "a" and username "b" hash the string "nullab".
                            String hashCode = "" + (profile.avatarUrl + profile.nickname + profile.username).hashCode();
                            logger.debug("osHashCode = " + osHashCode + ", hashCode = " + hashCode);
                            // refresh the account when the system account differs from the cached profile
                            if (!TextUtils.equals(osHashCode, hashCode)) {
                                AccountSession accountSession = accountManager.session;
                                if (accountSession != null) {
                                    accountSession.fetchAccount(true);
                                }
                            }
                        }
                    }
                } catch (Exception queryException) {
                    // Query and comparison errors are logged at debug level only, and the rest of
                    // run() still executes.
                    AppLogger.logger.debug(Log.getStackTraceString(queryException));
                } finally {
                    // Closed in finally, so the cursor is released whether or not the comparison
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        // Sent on every run, after the optional auto-login step, with isLogged taken from the
        // earlier check.
        Bundle bundle = new Bundle();
        bundle.putString("appid", authParam2.appId);
        bundle.putString("version", "2.0.0.30");
        bundle.putBoolean("isLogged", login);
        TrackEvent2 event = new TrackEvent2("sdk_init", 7710);
        event.addParams(bundle);
        event.send();
        try {
            // Credential-protected storage is unavailable until the user unlocks, so before unlock
            // the prefs come from device-protected storage. That is a separate palm_config file.
            Context storageContext = ((UserManager) context.getSystemService(Context.USER_SERVICE)).isUserUnlocked() ? context : context.createDeviceProtectedStorageContext();
            SharedPreferences prefs = storageContext.getSharedPreferences("palm_config", Context.MODE_PRIVATE);

            String cloudClientConfigs = prefs.getString("palm_app_array", null);
            // A missing timestamp reads as 0, which is always more than a day before the current
            // time.
            long updateTime = prefs.getLong("palm_update_time", 0);
            // refresh the cloud config at most once a day
            if (cloudClientConfigs == null || Math.abs(System.currentTimeMillis() - updateTime) > 86400000) {
                // Without a network, nothing is fetched and the old values stay, so the next run
                // checks again.
                if (AppLogger.isNetworkAvailable(context)) {
                    HashMap<String, Object> param = AppLogger.getRequestParams(context);
                    HashMap<String, String> header = new HashMap();
                    header.put("Client-ID", "YOUR_CLIENT_ID");
                    String s = null;
                    HttpClient httpClient = HttpClient.getInstance();
                    try {
                        // A request failure leaves s null, which skips parsing; nothing is stored
                        // and the timestamp is not updated.
                        s = HttpClient.doPost(httpClient.getBaseUrl() + "/app/cloud/config", header, param);
                    } catch (Exception e) {
                        AppLogger.logger.error(Log.getStackTraceString(e));
                    }
                    if (s != null) {
                        try {
                            JSONObject cloudClient = new JSONObject(s);
                            // getJSONArray throws if the key is missing. The catch below handles
                            // that before any edit is made.
                            JSONArray cloudClientConfigs1 = cloudClient.getJSONArray("cloudClientConfigs");
                            SharedPreferences.Editor edit = prefs.edit().putString("cloudClientConfigs", s);
                            for (int i = 0; i < cloudClientConfigs1.length(); i++) {
                                JSONObject jsonObject = cloudClientConfigs1.getJSONObject(i);
                                // Keeps only the first entry of type 17: its configMap becomes
                                // palm_app_array together with a new timestamp, and the loop
                                // stops.
                                if (jsonObject.getInt("type") == 17) {
                                    edit.putString("palm_app_array", jsonObject.getJSONObject("configMap").toString()).putLong("palm_update_time", System.currentTimeMillis());
                                    break;
                                }
                            }
                            // With no type 17 entry, only the raw response is saved and
                            // palm_update_time keeps its old value, so the next run fetches again.
                            // An exception inside the loop skips apply, which drops every edit
                            // including the raw response.
                            edit.apply();
                        } catch (Exception e) {
                            AppLogger.logger.error(Log.getStackTraceString(e));
                        }
                    }

                }
            }
        } catch (Exception e2) {

        }
    }
}
