/*
 * Starts one account login request and reports a single outcome to the caller's listener. When
 * silent mode is set, it first checks three things: the installed account app's SDK version,
 * whether that app has a logged-in account, and whether the user logged out earlier. It then hands
 * the request to an external account app through BounceConfig, trying up to twice. If that fails,
 * it falls back to the SDK's own login route when the full SDK is present. Successful tokens are
 * stored either in the in-process session or, from other processes, through the account content
 * provider, and each callback outcome is tracked as an analytics event.
 */
package com.transsion.palmsdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import remote.AuthResultCallback;
import remote.BounceConfig;

import app.store.StoreManagerHolder;
import analytics.track.TrackEvent2;
import util.AppLogger;
import velbelor.VelbeLorRouter;
import org.json.JSONObject;

import com.transsion.palmsdk.account.AccountSession;
import com.transsion.palmsdk.account.PalmAccProvider;
import com.transsion.palmsdk.account.XNManager;
import com.transsion.palmsdk.data.VelbeLorRequest;
import com.transsion.palmsdk.data.VelbeLorResult;

/**
 * Runs once on an executor thread; its fields are set at construction and read from the callbacks
 * built inside run.
 */
public final class AuthStartTask implements Runnable {

    /**
     * The caller's outcome listener; every success, failure and cancel branch below ends by
     * reporting to it.
     */
    public final PalmID.AuthListener callback;
    public final PalmIDImpl impl;
    public final boolean silent;
    /**
     * The tracking bundle from init; before each sdk_start_auth_callback event is sent, the result
     * fields ti_s_result and errcode are written into it.
     */
    public final Bundle extras;

    public AuthStartTask(PalmIDImpl impl, AuthResultHandler callback, Bundle extras) {
        this.impl = impl;
        this.callback = callback;
        this.extras = extras;
        this.silent = false;
    }

    @Override
    public void run() {
        // Shared by both callbacks: the outer one reads it, authCallback.onSuccess writes
        // user_info into it.
        final Bundle pending = new Bundle();
        // Built before any check so that the 49999 handler and the final fallback can both pass
        // the same request to VelbeLorRouter.
        VelbeLorRequest request = new VelbeLorRequest(impl.authParam, impl.fullSdk, new AuthResultCallback.ResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) throws RemoteException {
                // Entries left by authCallback are merged into the next result delivered through
                // request, then cleared, so each one is delivered at most once.
                if (pending.size() > 0) {
                    bundle.putAll(pending);
                    pending.clear();
                }
                // The presence of token_info alone marks success; any other bundle is treated as a
                // failure.
                if (bundle.containsKey("token_info")) {
                    callback.onSuccess(new VelbeLorResult(bundle));
                    impl.notifyLoginState(true);
                    // 保存linked_bd
                    String linkedBd = bundle.getString("linked_bd");
                    // The saved linked_bd value is overwritten only when the result carries one;
                    // an absent key leaves the old value in place.
                    if (linkedBd != null) {
                        StoreManagerHolder.getInstance(impl.context).storeManager.saveString("linked_bd", linkedBd);
                    }
                    extras.putString("ti_s_result", "success");
                    TrackEvent2 trackEvent = new TrackEvent2("sdk_start_auth_callback", 7710);
                    trackEvent.addParams(extras);
                    trackEvent.send();
                } else {
                    // A failure bundle without error_code reports code 0.
                    int errorCode = bundle.getInt("error_code", 0);
                    String errMsg = bundle.getString("error_message");
                    callback.onFailure(errorCode, errMsg);
                    extras.putString("ti_s_result", "failure");
                    extras.putInt("errcode", errorCode);
                    TrackEvent2 trackEvent = new TrackEvent2("sdk_start_auth_callback", 7710);
                    trackEvent.addParams(extras);
                    trackEvent.send();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                callback.onCancel();
                extras.putString("ti_s_result", "cancel");
                TrackEvent2 trackEvent = new TrackEvent2("sdk_start_auth_callback", 7710);
                trackEvent.addParams(extras);
                trackEvent.send();
            }
        });

        VelbeLorParam param = impl.authParam;
        Context context = impl.context;
        // The silent checks run in order and each one stops the task on failure, with codes 40102,
        // 40105 and 30000 in turn.
        if (silent) {
            boolean support = false;
            try {
                // If the package is missing, has no metadata, or any lookup throws, support stays
                // false, and the caller gets 40102.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("tech.palm.id", PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                if (metaData != null) {
                    String version = metaData.getString("palm_sdk_version", "");
                    if (version.compareTo("1.0.2.05") >= 0) {
                        support = true;
                    }
                }
            } catch (Exception ignore) {
            }
            if (!support) {
                callback.onFailure(40102, "not support silent mode");
                return;
            }
            boolean logged = false;
            Cursor cursor = null;
            try {
                // The provider to query is chosen by the package of the login intent; any other
                // package leaves cursor null, so logged stays false.
                Intent intent = AppLogger.getLoginIntent(context, true);
                if (intent != null) {
                    String packageName = intent.getPackage();
                    if ("tech.palm.id".equals(packageName)) {
                        cursor = context.getContentResolver().query(Uri.parse("content://com.palm.id.account.AccountProvider/logged"), null, null, null, null);
                    } else if ("com.rlk.mi".equals(packageName)) {
                        cursor = context.getContentResolver().query(Uri.parse("content://com.palm.id.old.account.AccountProvider/logged"), null, null, null, null);
                    }
                }
                if (cursor != null) {
                    // Any returned row counts as logged in; the column values are not read.
                    logged = cursor.getCount() > 0;
                }
            } catch (Exception e) {
                AppLogger.logger.logError(Log.getStackTraceString(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (!logged) {
                callback.onFailure(40105, "palm id not login");
                return;
            }
            try {
                // 如果用户主动退出登录，则不能静默登录
                SharedPreferences sp = context.getSharedPreferences("AccountPrefs", 0);
                // If reading the preference throws, the exception is swallowed and the silent
                // login goes on as if no logout flag were set.
                if (sp.getBoolean("user_log_out", false)) {
                    callback.onFailure(30000, "user logout before");
                    return;
                }
            } catch (Exception ignore) {
            }
        }
        // Both silent and normal requests reach this point; a null intent skips straight to the
        // fallback below.
        Intent intent = AppLogger.getLoginIntent(context, false);
        AppLogger.logger.log("palm id intent = " + intent);
        if (intent != null) {
            VelbeLorParam authParam = param.copy();
            // Without the full SDK, the previous-login option is turned off in the parameters sent
            // to the account app.
            if (!impl.fullSdk) {
                authParam.showPrevLogin = false;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("auth_param", authParam);
            // host_mode is copied from the login intent's extra and defaults to false.
            bundle.putBoolean("host_mode", intent.getBooleanExtra("host_mode", false));
            if (silent) {
                bundle.putBoolean("silent_mode", silent);
            }
            // Handles the account app's answer: it stores tokens, reroutes the 49999 error, and
            // forwards everything else.
            PalmID.AuthListener authCallback = new PalmID.AuthListener() {
                @Override
                public void onSuccess(VelbeLorResult result) {
                    String accInfo = null;
                    // Account JSON is built only when a nickname or user name exists; JSONObject
                    // leaves out keys whose value is null.
                    if (result.getNickName() != null || result.getUserName() != null) {
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("nickName", result.getNickName());
                            obj.put("userName", result.getUserName());
                            obj.put("avatarUrl", result.getAvatarUrl());
                            obj.put("openId", result.getOpenid());
                            accInfo = obj.toString();
                            pending.putString("user_info", accInfo);
                        } catch (Exception e) {
                            AppLogger.logger.logError(Log.getStackTraceString(e));
                        }
                    }
                    // In the main process, the tokens go straight to the XNManager session, and
                    // the account JSON is saved only if both the session and its storage exist.
                    if (impl.mainProcess) {
                        XNManager xnManager = XNManager.InstanceHolder.instance;
                        if (accInfo != null) {
                            AccountSession session = xnManager.session;
                            if (session != null) {
                                StoreManagerHolder storeManager = session.manager.storage;
                                if (storeManager != null) {
                                    storeManager.storeManager.saveString("account", accInfo);
                                }
                            }
                        }
                        String accessToken = result.getAccessToken();
                        String refreshToken = result.getRefreshToken();
                        AccountSession session = xnManager.session;
                        if (session != null) {
                            session.saveTokens(context, accessToken, refreshToken);
                        }
                    } else {
                        try {
                            // Other processes write through the account provider's /token URI; the
                            // capacity 3 matches the account, aToken and rToken keys.
                            ContentValues values = new ContentValues(3);
                            if (accInfo != null) {
                                values.put("account", accInfo);
                            }
                            String aToken = result.getAccessToken();
                            String rToken = result.getRefreshToken();
                            values.put("aToken", aToken);
                            values.put("rToken", rToken);

                            Uri tUri = Uri.parse("content://" + PalmAccProvider.buildAuthority(context) + "/token");
                            context.getContentResolver().insert(tUri, values);
                        } catch (Exception ignore) {
                            AppLogger.logger.logError(Log.getStackTraceString(ignore));
                        }
                    }
                    callback.onSuccess(result);
                    impl.notifyLoginState(true);
                }

                @Override
                public void onFailure(int errorCode, String errMsg) {
                    // Only code 49999 is rerouted to the in-SDK login, and only when the full SDK
                    // is present; without it, 49999 reaches the caller like any other code.
                    if (errorCode == 49999) {
                        if (impl.fullSdk) {
                            if (impl.mainProcess) {
                                VelbeLorRouter.getInstance(context).startAuth(request);
                            } else {
                                PalmIDImpl.launchAuth(impl, callback);
                            }
                        } else {
                            callback.onFailure(errorCode, errMsg);
                        }
                    } else {
                        callback.onFailure(errorCode, errMsg);
                    }
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            };
            // Tries to start the account app at most twice; the first success ends the task, and
            // two failures fall through to the fallback.
            for (int i = 0; i < 2; i++) {
                BounceConfig bounceConfig = new BounceConfig(impl.context, intent, bundle, authCallback, impl.mainProcess);
                boolean success = bounceConfig.start();
                if (success) {
                    return;
                }
            }
        }
        // Reached when there is no login intent or both start attempts failed; the in-SDK route is
        // chosen by process the same way as for error 49999.
        if (impl.fullSdk) {
            if (impl.mainProcess) {
                VelbeLorRouter.getInstance(context).startAuth(request);
            } else {
                PalmIDImpl.launchAuth(impl, callback);
            }
        } else {
            // No account app took the request, and this SDK has no login screen of its own.
            callback.onFailure(40102, "palm id app error");
        }
    }
}
