/*
 * Routes authorization requests. Each request is registered by id, then, depending on login state
 * and its flags, it is authorized directly, sent to an authorization or login screen, or failed
 * with an error code. A single lazily created instance holds the application context and a
 * concurrent request map. The no-arg constructor instead fills both fields with deserializer maps
 * that fromJson copies into a parser.
 */
package velbelor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.transsion.json.JsonParser;
import com.transsion.json.JsonTokenizer;
import com.transsion.json.NamePath;
import com.transsion.json.ObjectDeserializer;
import com.transsion.palmsdk.VelbeLorParam;
import com.transsion.palmsdk.account.XNManager;
import com.transsion.palmsdk.data.VelbeLorRequest;

import util.AppLogger;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VelbeLorRouter {
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built router to other
   * threads.
   */
  public static volatile VelbeLorRouter instance;

  // Pending auth requests by id; type deserializers when built without a context
  public final AbstractMap requests;
  // The application context; path deserializers when built without a context
  public final Object context;

  /**
   * Only the first call's context is used, and later calls ignore their argument.
   */
  public static VelbeLorRouter getInstance(Context context) {
    if (null == instance) {
      synchronized (VelbeLorRouter.class) {
        if (null == instance) {
          instance = new VelbeLorRouter(context);
        }
      }
    }
    return instance;
  }

  public VelbeLorRouter() {
    this.requests = new HashMap<>();
    this.context = new HashMap<>();
  }

  public VelbeLorRouter(Context context) {
    this.context = context.getApplicationContext();
    // ConcurrentHashMap rejects null keys, so registering a request with a null id throws.
    this.requests = new ConcurrentHashMap<>();
  }

  /**
   * Copies every class-keyed deserializer from requests and every path-keyed one from context into
   * a fresh parser, then deserializes the tokenized str as cls; the casts need the maps set by the
   * no-arg constructor.
   */
  public final Object fromJson(Class cls, String str) {
    JsonParser jsonParser = new JsonParser();
    Iterator iter1 = requests.keySet().iterator();
    while (iter1.hasNext()) {
      Class cls1 = (Class) iter1.next();
      ObjectDeserializer deserializer = (ObjectDeserializer) requests.get(cls1);
      jsonParser.typeDeserializers.put(cls1, deserializer);
    }
    Iterator iter2 = ((Map) context).keySet().iterator();
    while (iter2.hasNext()) {
      NamePath namePath = (NamePath) iter2.next();
      ObjectDeserializer deserializer = (ObjectDeserializer) ((Map) context).get(namePath);
      jsonParser.pathDeserializers.put(namePath, deserializer);
    }
    return jsonParser.deserialize(new JsonTokenizer(str).nextValue(), cls);
  }

  /**
   * Links the request back to this router and stores it by id, and a second request with the same
   * id replaces the first.
   */
  public void registerRequest(final VelbeLorRequest mVelbeLorRequest) {
    mVelbeLorRequest.router = VelbeLorRouter.this;
    this.requests.put(mVelbeLorRequest.requestId, mVelbeLorRequest);
    AppLogger.INSTANCE.info("begin request id = " + mVelbeLorRequest.requestId);
  }

  public void startAuth(final VelbeLorRequest request) {
    // Registration happens outside the try, so a failure here propagates instead of being reported
    // through notifyError.
    registerRequest(request);

    try {
      final boolean isLogged = XNManager.InstanceHolder.instance.isLoggedIn();
      AppLogger.INSTANCE
          .info("isLogged = " + isLogged + " isHostMode = " + request.useFallbackErrorCode);
      final Object context = VelbeLorRouter.this.context;
      final VelbeLorParam param = request.data;
      final boolean prevMode = request.isReady;
      final String reqId = request.requestId;
      // Logged in with isReady set means authorizing directly without opening any screen.
      if (isLogged) {
        if (prevMode) {
          XNManager.InstanceHolder.instance.authorize((Context) context, reqId);
          return;
        } else {
          // The previous-login screen is used only when the fallback flag is off and the request
          // data asks for it.
          boolean usePrevLogin = !request.useFallbackErrorCode && param.showPrevLogin;
          final Intent intent =
              new Intent(
                  usePrevLogin
                      ? "intent.action.PALM_ID_PREV"
                      : "intent.action.PALM_ID_AUTH");
          intent.setPackage(((Context) context).getPackageName());
          intent.putExtra(
              "auth_request",
              reqId);
          // NEW_TASK is needed when starting from a non-activity context, and for that one package
          // the existing task is also cleared.
          if ("tech.palm.id".equals(
              ((Context) context).getPackageName())) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
          } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          final Bundle optionsBundle = new Bundle();
          optionsBundle.putBoolean("android:activity.overrideTaskTransition",
              true);
          ((Context) context).startActivity(intent, optionsBundle);
          return;
        }
      } else {
        // When not logged in, the login screen opens only if neither isReady nor the fallback flag
        // is set.
        if (!prevMode && !request.useFallbackErrorCode) {
          final Intent intent =
              new Intent();
          intent.setClassName(((Context) context).getPackageName(),
              "com.transsion.xuanniao.account.login.view.LoginActivity");
          intent.putExtra("isFinish", true);
          intent.putExtra("source", param.packageName);
          intent.putExtra("auth_request",
              reqId);
          if ("tech.palm.id".equals(
              ((Context) context).getPackageName())) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
          } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          ((Context) context).startActivity(intent);

          return;
        }
      }
      // Every other branch returns, so only requests that are not logged in and have isReady or
      // the fallback flag set reach this.
      request.notifyError(40105, "palm id not login");
    } catch (Exception e) {
      AppLogger.INSTANCE
          .error(Log.getStackTraceString(e));
      // Exceptions from the login check, authorization or activity start are logged and reported
      // as an app error.
      request.notifyError(40102, "palm id app error");
    }
  }
}
