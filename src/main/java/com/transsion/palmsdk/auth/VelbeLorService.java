/*
 * A bound service that lets other apps request authorization or basic user info across processes.
 * Each binder call unpacks a VelbeLorParam from the incoming Bundle and wraps it with the caller's
 * callback in a VelbeLorRequest. It then queues a Runnable on the shared executor so the binder
 * thread returns at once. A missing parameter is answered immediately with an error bundle.
 * AuthTask passes the request to the router's auth flow, while UserInfoTask registers it with the
 * router and answers from the cached profile.
 */
package com.transsion.palmsdk.auth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.VelbeLorParam;
import com.transsion.palmsdk.account.XNManager;
import com.transsion.palmsdk.data.VelbeLorRequest;

import ipc.AuthResultCallback;
import ipc.RemoteAuthInterface;

import org.json.JSONObject;

import velbelor.VelbeLorRouter;

import util.AppLogger;
import util.ExecutorHolder;

public class VelbeLorService extends Service {
    /**
     * The application context, set in onCreate, which runs before onBind; the tasks use it to
     * reach the router.
     */
    public Context context;

    @Override
    public final void onCreate() {
        context = getApplicationContext();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted after being killed; the service does its work only through binding.
        return Service.START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Each method catches its own exceptions, so failures are logged rather than thrown back to
     * the caller.
     */
    public final RemoteAuthInterface.Stub binder = new RemoteAuthInterface.Stub() {
        @Override
        public final void authorize(Bundle bundle, AuthResultCallback callback) throws RemoteException {
            try {
                // The custom Parcelable must be unmarshalled with this app's class loader, or
                // getParcelable cannot resolve its class.
                bundle.setClassLoader(getClass().getClassLoader());
                VelbeLorParam authParam = bundle.getParcelable("auth_param");
                if (authParam != null) {
                    VelbeLorRequest request = new VelbeLorRequest(authParam, false, callback);
                    // The host_mode flag defaults to false when the caller leaves it out.
                    request.useFallbackErrorCode = bundle.getBoolean("host_mode", false);
                    ExecutorHolder.getInstance().executor.execute(new AuthTask(request));
                } else {
                    // With a null callback the invalid request is dropped silently.
                    if (callback != null) {
                        Bundle result = new Bundle();
                        result.putInt("error_code", 40101);
                        result.putString("error_message", "invalid arguments");
                        callback.onResult(result);
                    }
                }
            } catch (Exception e) {
                AppLogger.instance.error(Log.getStackTraceString(e));
            }
        }

        @Override
        public final void getUserInfo(Bundle bundle, AuthResultCallback callback) throws RemoteException {
            try {
                bundle.setClassLoader(getClass().getClassLoader());
                VelbeLorParam authParam = bundle.getParcelable("auth_param");
                if (authParam != null) {
                    VelbeLorRequest request = new VelbeLorRequest(authParam, false, callback);
                    ExecutorHolder.getInstance().executor.execute(new UserInfoTask(request));
                } else {
                    if (callback != null) {
                        Bundle result = new Bundle();
                        // This path reports failure under "status", while authorize uses
                        // "error_code" and "error_message".
                        result.putInt("status", -109);
                        callback.onResult(result);
                    }
                }
            } catch (Exception e) {
                AppLogger.instance.error(Log.getStackTraceString(e));
            }
        }
    };

    public final class UserInfoTask implements Runnable {
        public final VelbeLorRequest request;

        public UserInfoTask(VelbeLorRequest request) {
            this.request = request;
        }

        @Override
        public final void run() {
            VelbeLorRouter router = VelbeLorRouter.getInstance(context);
            Context routerContext = (Context) router.context;
            // Registered with the router before any result is sent.
            router.registerRequest(request);
            try {
                XNManager xnManager = XNManager.InstanceHolder.instance;
                boolean result = xnManager.isLoggedIn();
                AppLogger.instance.info("isLogged = " + result);
                if (result) {
                    Bundle data = new Bundle();
                    try {
                        // May start a background profile fetch, but this answer uses the cache as
                        // it reads now.
                        String cache = xnManager.getAccount(routerContext);
                        // With an empty cache an empty bundle is still sent as the result.
                        if (!TextUtils.isEmpty(cache)) {
                            JSONObject profile = new JSONObject(cache);
                            JSONObject payload = new JSONObject();
                            // A missing key throws and is caught below. If only "xuanniaoId" is
                            // missing, user_info is already set and logged_id is left out.
                            payload.put("nickName", profile.getString("nickname"));
                            payload.put("userName", profile.getString("username"));
                            payload.put("avatarUrl", profile.getString("avatarUrl"));
                            data.putString("user_info", payload.toString());
                            // Holds the decimal text of the id value's hashCode, not the id
                            // itself; a hashCode of -5 gives "-5".
                            data.putString("logged_id", String.valueOf(profile.get("xuanniaoId").hashCode()));
                        }
                    } catch (Exception e) {
                        AppLogger.instance.error(Log.getStackTraceString(e));
                    }
                    request.notifyResult(data);
                } else {
                    Bundle data = new Bundle();
                    data.putInt("status", -102);
                    // Not logged in is reported as status -102 through the normal result path.
                    request.notifyResult(data);
                }
            } catch (Exception e) {
                AppLogger.instance.error(Log.getStackTraceString(e));
                // Failures outside the profile parsing, such as in the login check, are reported
                // as error 40102.
                request.notifyError(40102, "palm id app error");
            }
        }
    }

    public final class AuthTask implements Runnable {
        public final VelbeLorRequest request;

        public AuthTask(VelbeLorRequest request) {
            this.request = request;
        }

        @Override
        public final void run() {
            // Runs on an executor thread, so the router's auth flow never blocks the binder
            // thread.
            VelbeLorRouter.getInstance(context).startAuth(request);
        }
    }
}
