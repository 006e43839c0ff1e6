/*
 * Implements the account SDK facade that the application calls to log in, read tokens and
 * profiles, and open the profile screen. The constructor fixes the instance's state: it derives
 * the app's signature digest, decides whether this is the main process, and decides whether the
 * full SDK classes are on the classpath. It also registers the account-change and tick receivers
 * in the main process. Every read then branches on mainProcess: the main process asks XNManager
 * directly, while other processes query the account content provider. Login requests go to
 * AuthStartTask on the shared executor unless the user is already logged in, and login-state and
 * profile changes are fanned out to the listener lists inherited from PalmID.
 */
package com.transsion.palmsdk;

import sdk.internal.core.receiver.AccountChangeReceiver;
import sdk.internal.core.receiver.TickReceiver;

import config.CursorUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import remote.BounceConfig;

import com.android.calendar.CalendarApplication;
import com.google.gson.Gson;
import com.transsion.palmsdk.account.PalmAccProvider;
import com.transsion.palmsdk.account.XNManager;
import com.transsion.palmsdk.data.VelbeLorResult;

import java.security.MessageDigest;
import java.util.List;

import login.PalmLoginHelper;

import analytics.track.TrackEvent2;
import util.AppLogger;
import util.ExecutorHolder;
import tracking.AthenaTracker;
import warmup.DomainWarmup;
import broadcast.LocalBroadcastHelper;

public final class PalmIDImpl extends PalmID {

    public final Context context;
    public final VelbeLorParam authParam;
    /**
     * True when the role-specific account classes load; it decides whether an in-app login and
     * profile screen can be used instead of the external account app.
     */
    public boolean fullSdk = false;
    /**
     * Chooses between direct XNManager access and content provider queries in every read method
     * below.
     */
    public boolean mainProcess = false;
    public AccountChangeReceiver receiver;

    /**
     * Fills authParam with the package name and signature before anything else, so every later
     * copy of authParam carries them.
     */
    public PalmIDImpl(CalendarApplication application, VelbeLorParam authParam) {
        this.context = application.getApplicationContext();
        this.authParam = authParam;
        authParam.packageName = application.getPackageName();
        String sign = null;
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
            // The MD5 digest of the first signing certificate is hex-encoded into 32 uppercase
            // characters.
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length > 0) {
                byte[] packageSignatures = msgDigest.digest(packageInfo.signatures[0].toByteArray());
                StringBuilder hexString = new StringBuilder();
                for (byte packageSignature : packageSignatures) {
                    // Adding 0x100 forces three hex digits so a leading zero survives; for
                    // example, byte 0x0A gives "10a", whose last two characters are "0a", which
                    // becomes "0A" after toUpperCase.
                    hexString.append(Integer.toHexString(0x0100 + (packageSignature & 0x00FF)).substring(1, 3));
                }
                sign = hexString.toString().toUpperCase();
            }
        } catch (Exception e) {
            AppLogger.logger.logError(Log.getStackTraceString(e));
        }
        // Stays null if the package has no signatures or the digest fails.
        authParam.signature = sign;
        AthenaTracker.init(context, "", 7710, false);
        DomainWarmup.warmUp(context, new String[]{"account.sdk.example", "auth-account.sdk.example", "api-cloud.sdk.example"}, null);
        String processName = null;
        if (TextUtils.isEmpty(processName)) {
            mainProcess = true;
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    processName = Application.getProcessName();
                } else {
                    int pid = android.os.Process.myPid();
                    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> infos = mActivityManager.getRunningAppProcesses();
                    if (infos != null) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
                            if (appProcess.pid == pid) {
                                processName = appProcess.processName;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }
            mainProcess = TextUtils.equals(null, processName);
        }

        // Only the one class that matters for this process role is probed; any failure to load it
        // marks the SDK as not full.
        boolean hasClass = true;
        try {
            if (mainProcess) {
                Class.forName("com.transsion.xuanniao.account.api.PalmInitialize");
            } else {
                Class.forName("com.transsion.xuanniao.account.login.view.LoginActivity");
            }
        } catch (Exception ignore) {
            hasClass = false;
        }
        fullSdk = hasClass;

        // Only the main process starts InitTask and registers the receivers, so these
        // registrations happen once per process that takes this branch.
        if (mainProcess) {
            ExecutorHolder.getInstance().executor.execute(new InitTask(this, context));

            receiver = new AccountChangeReceiver(authParam);
            IntentFilter changeFilter = new IntentFilter();
            changeFilter.addAction("intent.action.PALM_ID_CHANGE");
            // From API 33 on, the call passes RECEIVER_EXPORTED so that broadcasts from other apps
            // can reach the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, changeFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, changeFilter);
            }
            // This action is added after the system-wide registration call, so only the local
            // registration is made with a filter that holds both actions.
            changeFilter.addAction("intent.action.SILENT_LOGOUT");
            LocalBroadcastHelper.getInstance(context).registerReceiver(receiver, changeFilter);

            IntentFilter tickFilter = new IntentFilter();
            tickFilter.addAction(Intent.ACTION_TIME_TICK);
            tickFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(new TickReceiver(), tickFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(new TickReceiver(), tickFilter);
            }
        } else {
            // Non-main processes only pass the auth mode to CursorUtils and register no receivers.
            CursorUtils.authMode = authParam.mode;
        }
        AppLogger.logger.log("initSDK isFullSDK = " + fullSdk + ", version = 2.0.0.30");
    }

    /**
     * Opens this app's own auth screen through an explicit action intent limited to its package,
     * sending a copy of the auth parameters.
     */
    public static void launchAuth(PalmIDImpl impl, AuthListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("auth_param", impl.authParam.copy());
        Intent it = new Intent("intent.action.PALM_ACCOUNT_AUTH");
        it.setPackage(impl.context.getPackageName());
        // Makes at most two start attempts and stops at the first success; if both fail, no result
        // is sent to the listener here.
        for (int i = 0; i < 2; i++) {
            BounceConfig bounceConfig = new BounceConfig(impl.context, it, bundle, listener, impl.mainProcess);
            boolean success = bounceConfig.start();
            if (success) {
                break;
            }
        }
    }

    @Override
    public void init(Context context, PalmLoginHelper.PalmIdCallback authListener) {
        Bundle extras = new Bundle();
        extras.putString("appid", authParam.appId);
        extras.putString("version", "2.0.0.30");
        // ti_s_source is recorded only when the caller passed an Activity context.
        if (context instanceof Activity) {
            extras.putString("ti_s_source", context.getClass().getSimpleName());
        }
        TrackEvent2 trackEvent = new TrackEvent2("sdk_start_auth", 7710);
        trackEvent.addParams(extras);
        trackEvent.send();

        AuthResultHandler handler = new AuthResultHandler(this, authListener);
        // A missing network fails at once with 40103 and sends its own callback event, because
        // AuthStartTask, which would normally track the result, is never started.
        if (!AppLogger.isNetworkAvailable(this.context)) {
            handler.onFailure(40103, "network unavailable");
            extras.putString("ti_s_result", "failure");
            extras.putInt("errcode", 40103);
            TrackEvent2 trackEvent1 = new TrackEvent2("sdk_start_auth_callback", 7710);
            trackEvent1.addParams(extras);
            trackEvent1.send();
            return;
        }
        // Already logged in: the stored token and account are returned with no request to the
        // account app.
        if (isLoggedIn()) {
            XNManager xnManager = XNManager.InstanceHolder.instance;
            String token = xnManager.getToken();
            String account = xnManager.getAccount(this.context);
            handler.onSuccess(new VelbeLorResult(token, account));
            AppLogger.logger.log("palm id is already logged in");
        } else {
            ExecutorHolder holder = ExecutorHolder.getInstance();
            holder.executor.execute(new AuthStartTask(this, handler, extras));
        }
    }

    @Override
    public String getToken() {
        String token = null;
        Cursor cursor = null;
        try {
            // The early return still runs the finally block, where cursor is null.
            if (mainProcess) {
                return XNManager.InstanceHolder.instance.getToken();
            }
            // Reads column 0 of the first row from the provider's /token path.
            cursor = context.getContentResolver().query(Uri.parse("content://" + PalmAccProvider.buildAuthority(context) + "/token"), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                token = cursor.getString(0);
            }
        } catch (Exception e) {
            AppLogger.logger.logError(Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return token;
    }

    @Override
    public boolean isLoggedIn() {
        boolean logged = false;
        Cursor cursor = null;
        try {
            if (mainProcess) {
                return XNManager.InstanceHolder.instance.isLoggedIn();
            }
            cursor = context.getContentResolver().query(Uri.parse("content://" + PalmAccProvider.buildAuthority(context) + "/status"), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                logged = cursor.getInt(0) == 1;
            }
        } catch (Exception e) {
            AppLogger.logger.logError(Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logged;
    }

    @Override
    public void login(FragmentActivity activity) {
        Bundle extras = new Bundle();
        extras.putString("appid", authParam.appId);
        extras.putString("version", "2.0.0.30");
        TrackEvent2 trackEvent1 = new TrackEvent2("sdk_open_user_profile", 7710);
        trackEvent1.addParams(extras);
        trackEvent1.send();

        if (activity == null) {
            Log.e("PalmSDK", "invalid arguments");
            return;
        }
        try {
            AppLogger.logger.log("isLogged = " + isLoggedIn());
            // The full SDK opens its bundled profile screen by class lookup; otherwise it targets
            // the same class inside the tech.palm.id package.
            if (fullSdk) {
                Class clz = Class.forName("com.transsion.xuanniao.account.center.view.PersonInfoActivity");
                Intent it = new Intent(context, clz);
                activity.startActivity(it);
            } else {
                try {
                    Intent it = new Intent();
                    it.setClassName("tech.palm.id", "com.transsion.xuanniao.account.center.view.PersonInfoActivity");
                    activity.startActivity(it);
                } catch (Exception e) {
                    Log.e("PalmSDK", Log.getStackTraceString(e));
                }
            }
        } catch (Exception e) {
            Log.e("PalmSDK", Log.getStackTraceString(e));
        }
    }

    @Override
    public Profile getProfile() {
        Cursor cursor = null;
        try {
            String accountJson = null;
            if (mainProcess) {
                XNManager xnManager = XNManager.InstanceHolder.instance;
                String account = xnManager.getAccount(context);
                accountJson = account;
            } else {
                cursor = context.getContentResolver().query(Uri.parse("content://" + PalmAccProvider.buildAuthority(context) + "/profile"), null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    accountJson = cursor.getString(0);
                }
            }
            // A null JSON string from either source returns null before Gson runs.
            if (accountJson == null) {
                return null;
            }
            Gson gson = new Gson();
            Profile profile = (Profile) gson.fromJson(accountJson, Profile.class);
            return profile;
        } catch (Exception e) {
            AppLogger.logger.logError(Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Tells every registered state listener the new login state; an exception from one listener
     * ends the loop, so the listeners after it are not told.
     */
    public void notifyLoginState(final boolean logged) {
        try {
            for (BooleanCallback item : stateCallbacks) {
                item.onResult(logged);
            }
        } catch (Exception e) {
            AppLogger.logger.log(Log.getStackTraceString(e));
        }
    }

    public void notifyProfileChanged(String accountJson) {
        try {
            Gson gson = new Gson();
            Profile newProfile = (Profile) gson.fromJson(accountJson, Profile.class);
            // A null parse result, such as from a null JSON string, is only logged, and no
            // listener is told.
            if (newProfile != null) {
                for (ProfileCallback item : authListeners) {
                    item.onProfile(newProfile);
                }
            } else {
                Log.d("PalmSDK", "notifyProfileListener newProfile = null");
            }
        } catch (Exception e) {
            AppLogger.logger.log(Log.getStackTraceString(e));
        }
    }
}
