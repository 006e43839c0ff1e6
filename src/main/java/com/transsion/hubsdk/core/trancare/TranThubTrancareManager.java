/*
 * Each adapter method hands its work to TranTimeOutOrExceptionExecute.timeOutAndExceptionRun with
 * the tag "trancare", either as a lambda over a private static *Call method or as a task object
 * built from its arguments, and then casts or unboxes what comes back. Each *Call method makes one
 * direct call on TranTrancareManager or on one of the two callback wrapper classes, and returns
 * null for void operations so that every piece of work yields an Object. The public static invoke*
 * methods exist for exactly those *Call methods that no lambda here reaches, which are the ones
 * whose adapter method passes a task object instead. Because the *Call methods are private, the
 * invoke* methods are their only entry points from outside this class, and they rethrow any
 * Throwable unchecked. The class has no fields, and each call creates a fresh executor, so no
 * state is shared between calls.
 */
package com.transsion.hubsdk.core.trancare;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.calendar.ui2.CalendarClickHandler;

import com.transsion.apiinvoke.invoke.DispatchAdapter;
import com.transsion.hubsdk.api.trancare.ITranCloudEngineCallback;
import com.transsion.hubsdk.api.trancare.TranTrancareCallback;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.app.ManagerConfigTask;
import com.transsion.hubsdk.core.app.ManagerLookupTask;
import com.transsion.hubsdk.core.app.TranDispatchRunnable;
import com.transsion.hubsdk.core.appm.NotifyRunnable;
import com.transsion.hubsdk.core.os.FlagLookupTask;
import com.transsion.hubsdk.interfaces.trancare.ITranTrancareManagerAdapter;
import com.transsion.hubsdk.trancare.trancare.TranTrancareManager;

import config.ConfigLookupTask;

import app.calendar.ui.CallbackAdapter;

import java.util.ArrayList;

import obnebex.dispatch.DispatchRunnable;

public class TranThubTrancareManager implements ITranTrancareManagerAdapter {
    /**
     * The lambda lets serverLogBundleCall throw RemoteException inside the executor, so the
     * executor's functional interface must declare a checked exception covering RemoteException,
     * or this line would not compile; the same holds for every lambda below.
     */
    @Override
    public void serverLogInternal(int i, String str, int i2, Bundle bundle) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> serverLogBundleCall(i, str, i2, bundle), "trancare");
    }

    /**
     * The logging call is void, but the executor takes work that yields a value, so this returns
     * null; every void *Call method below follows the same shape.
     */
    private static Object serverLogBundleCall(int i, String str, int i2, Bundle bundle) throws RemoteException {
        TranTrancareManager.serverLog(i, str, i2, bundle);
        return null;
    }

    /**
     * Same flow as the int-keyed variant above, but the first argument is a long.
     */
    @Override
    public void serverLogInternal(long j, String str, int i, Bundle bundle) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> serverLogLongBundleCall(j, str, i, bundle), "trancare");
    }

    private static Object serverLogLongBundleCall(long j, String str, int i, Bundle bundle) throws RemoteException {
        // Java overload resolution first tries overloads that need no unboxing, so passing a boxed
        // Long prefers a Long or Object parameter; it falls back to unboxing to long only if none
        // fits, which depends on the overloads TranTrancareManager declares.
        TranTrancareManager.serverLog(Long.valueOf(j), str, i, bundle);
        return null;
    }

    /**
     * Same as the long variant, with a list of bundles added before the trailing bundle.
     */
    @Override
    public void serverLogInternal(long j, String str, int i, ArrayList<Bundle> arrayList, Bundle bundle) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> serverLogLongListCall(j, str, i, arrayList, bundle), "trancare");
    }

    /**
     * The raw ArrayList parameter takes the typed list unchanged because generics are erased, and
     * this method neither copies it nor checks its elements; j stays a primitive long here, unlike
     * the boxed value in serverLogLongBundleCall.
     */
    private static Object serverLogLongListCall(long j, String str, int i, ArrayList arrayList, Bundle bundle) throws RemoteException {
        TranTrancareManager.serverLog(j, str, i, arrayList, bundle);
        return null;
    }

    /**
     * Same as the list variant above, with an int first argument.
     */
    @Override
    public void serverLogInternal(int i, String str, int i2, ArrayList<Bundle> arrayList, Bundle bundle) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> serverLogListCall(i, str, i2, arrayList, bundle), "trancare");
    }

    private static Object serverLogListCall(int i, String str, int i2, ArrayList arrayList, Bundle bundle) throws RemoteException {
        TranTrancareManager.serverLog(i, str, i2, arrayList, bundle);
        return null;
    }

    /**
     * Only invokeServerLog calls this, because serverLogInternal(int, String) passes a
     * ServerLogTask rather than a lambda.
     */
    private static Object serverLogCall(int i, String str) throws RemoteException {
        TranTrancareManager.serverLog(i, str);
        return null;
    }

    /**
     * Builds a ServerLogTask from the two arguments instead of a lambda, so this overload does not
     * call serverLogCall directly.
     */
    @Override
    public void serverLogInternal(int i, String str) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new com.transsion.hubsdk.core.app.ServerLogTask(i, str), "trancare");
    }

    @Override
    public void serverLogInternal(long j, String str) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> serverLogLongCall(j, str), "trancare");
    }

    /**
     * Boxes j as serverLogLongBundleCall does, so the same overload-resolution rule decides which
     * serverLog runs.
     */
    private static Object serverLogLongCall(long j, String str) throws RemoteException {
        TranTrancareManager.serverLog(Long.valueOf(j), str);
        return null;
    }

    /**
     * Passes an AppRequestTask; the matching direct call is appRequestCall, which is reachable
     * only through invokeAppRequest.
     */
    @Override
    public void appRequestInternal(int i) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new AppRequestTask(i), "trancare");
    }

    private static Object appRequestCall(int i) throws RemoteException {
        TranTrancareManager.appRequest(i);
        return null;
    }

    @Override
    public void feedBackInternal(String str, boolean z) {
        // The literal 2 is a constructor argument of TranDispatchRunnable, and this file does not
        // interpret it.
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new TranDispatchRunnable(2, str, z), "trancare");
    }

    private static Object feedBackCall(String str, boolean z) throws RemoteException {
        TranTrancareManager.feedBack(str, z);
        return null;
    }

    /**
     * Passes a PutConfigTask whose trailing constructor argument is 0; the direct form of this
     * write is putConfigCall, through invokePutConfig.
     */
    @Override
    public void putConfigInternal(String str, String str2) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new PutConfigTask(str, str2, 0), "trancare");
    }

    private static Object putConfigCall(String str, String str2) throws RemoteException {
        TranTrancareManager.putConfig(str, str2);
        return null;
    }

    @Override
    public String getConfigStaticInternal(Context context, String str) {
        // The executor's result is cast to String, so the task must yield a String or null; any
        // other type makes this line throw ClassCastException.
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new ManagerConfigTask(context, 4, str), "trancare");
    }

    private static Object getConfigStaticCall(Context context, String str) throws RemoteException {
        // Returns the manager's value as it is, so a null config reaches the caller as null.
        return TranTrancareManager.getConfigStatic(context, str);
    }

    @Override
    public String getConfigInternal(String str) {
        // getFilePathInternal builds the same ConfigPathTask type with 1 in place of 0, so the
        // trailing integer is the only difference between the config and file-path task objects.
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new ConfigPathTask(str, 0), "trancare");
    }

    private static Object getConfigCall(String str) throws RemoteException {
        return TranTrancareManager.getConfig(str);
    }

    @Override
    public void regTranLogCallbackInternal(TranTrancareCallback tranTrancareCallback) {
        // CalendarClickHandler is built here with 15, and getDefaultFilePathInternal builds it
        // with 16 and a String, so one task type serves two unrelated calls.
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new CalendarClickHandler(15, tranTrancareCallback), "trancare");
    }

    /**
     * Registration goes through TranThubTrancareCallbackWrapper rather than straight to
     * TranTrancareManager; the caller's callback is passed on as it is.
     */
    private static Object regTranLogCallbackCall(TranTrancareCallback tranTrancareCallback) throws RemoteException {
        TranThubTrancareCallbackWrapper.regTranLogCallback(tranTrancareCallback);
        return null;
    }

    @Override
    public void unregTranLogCallbackInternal(TranTrancareCallback tranTrancareCallback) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new CallbackAdapter(10, tranTrancareCallback), "trancare");
    }

    /**
     * This is the counterpart of regTranLogCallbackCall and goes through the same wrapper class.
     */
    private static Object unregTranLogCallbackCall(TranTrancareCallback tranTrancareCallback) throws RemoteException {
        TranThubTrancareCallbackWrapper.unRegTranLogCallback(tranTrancareCallback);
        return null;
    }

    /**
     * Registers with two strings and a callback, while unregistration below takes only the first
     * string and the callback.
     */
    @Override
    public void regCloudEngineCallbackInternal(String str, String str2, ITranCloudEngineCallback iTranCloudEngineCallback) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new NotifyRunnable(str, str2, iTranCloudEngineCallback), "trancare");
    }

    private static Object regCloudEngineCallbackCall(String str, String str2, ITranCloudEngineCallback iTranCloudEngineCallback) throws RemoteException {
        // Delegates to TranThubCloudEngineCallbackWrapper, the cloud-engine counterpart of the
        // log-callback wrapper.
        TranThubCloudEngineCallbackWrapper.regCloudEngineCallback(str, str2, iTranCloudEngineCallback);
        return null;
    }

    @Override
    public void unregCloudEngineCallbackInternal(String str, ITranCloudEngineCallback iTranCloudEngineCallback) {
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new DispatchAdapter(str, 2, iTranCloudEngineCallback), "trancare");
    }

    private static Object unregCloudEngineCallbackCall(String str, ITranCloudEngineCallback iTranCloudEngineCallback) throws RemoteException {
        TranThubCloudEngineCallbackWrapper.unregCloudEngineCallback(str, iTranCloudEngineCallback);
        return null;
    }

    @Override
    public boolean getEnabledInternal(String str, boolean z) {
        // booleanValue() unboxes the executor's result, so the executor must return a non-null
        // Boolean here; a null result makes this line throw NullPointerException.
        return ((Boolean) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new FlagLookupTask(1, str, z), "trancare")).booleanValue();
    }

    private static Object getEnabledCall(String str, boolean z) throws RemoteException {
        // Boolean.valueOf boxes the primitive result so that it fits the Object return type the
        // executor works with.
        return Boolean.valueOf(TranTrancareManager.getEnabled(str, z));
    }

    @Override
    public boolean isEnabledInternal(long j) {
        // Uses a lambda, so isEnabledCall runs under the executor, and it has no invoke*
        // counterpart.
        return ((Boolean) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> isEnabledCall(j), "trancare")).booleanValue();
    }

    private static Object isEnabledCall(long j) throws RemoteException {
        return Boolean.valueOf(TranTrancareManager.isEnabled(j));
    }

    @Override
    public String getFilePathInternal(String str) {
        // Same task type as getConfigInternal, with trailing argument 1; the result must be a
        // String or null.
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new ConfigPathTask(str, 1), "trancare");
    }

    private static Object getFilePathCall(String str) throws RemoteException {
        return TranTrancareManager.getFilePath(str);
    }

    @Override
    public String getFileContentInternal(String str, String str2) {
        // IndexedPairTask carries both strings, with 5 placed between them.
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new com.transsion.hubsdk.core.app.IndexedPairTask(str, 5, str2), "trancare");
    }

    private static Object getFileContentCall(String str, String str2) throws RemoteException {
        return TranTrancareManager.getFileContent(str, str2);
    }

    @Override
    public String getDefaultFilePathInternal(String str) {
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new CalendarClickHandler(16, str), "trancare");
    }

    private static Object getDefaultFilePathCall(String str) throws RemoteException {
        return TranTrancareManager.getDefaultFilePath(str);
    }

    @Override
    public String getDefaultFileContentInternal(String str, String str2) {
        // Passes a ManagerLookupTask with both strings; the direct form is
        // getDefaultFileContentCall, through invokeGetDefaultFileContent.
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new ManagerLookupTask(str, str2), "trancare");
    }

    private static Object getDefaultFileContentCall(String str, String str2) throws RemoteException {
        return TranTrancareManager.getDefaultFileContent(str, str2);
    }

    @Override
    public String getDefaultConfigInternal(String str) {
        // ConfigLookupTask is built with 14 ahead of the key; the result must be a String or null.
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new ConfigLookupTask(14, str), "trancare");
    }

    private static Object getDefaultConfigCall(String str) throws RemoteException {
        return TranTrancareManager.getDefaultConfig(str);
    }

    @Override
    public long[] getAsLongArrayInternal(String str, String str2, boolean z) {
        // DispatchRunnable is built with 2 ahead of the two strings and the flag, and its result
        // is cast to long[].
        return (long[]) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new DispatchRunnable(2, str, str2, z), "trancare");
    }

    private static Object getAsLongArrayCall(String str, String str2, boolean z) throws RemoteException {
        return TranTrancareManager.getAsLongArray(str, str2, z);
    }

    @Override
    public long getAsLongInternal(String str, String str2, boolean z) {
        // The executor's result is unboxed through Long, so it must be a non-null Long.
        return ((Long) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> getAsLongCall(str, str2, z), "trancare")).longValue();
    }

    private static Object getAsLongCall(String str, String str2, boolean z) throws RemoteException {
        return Long.valueOf(TranTrancareManager.getAsLong(str, str2, z));
    }

    @Override
    public boolean getAsBooleanInternal(String str, String str2, boolean z) {
        // KeyBooleanTask carries the same three arguments that getAsBooleanCall takes.
        return ((Boolean) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new com.transsion.hubsdk.core.app.KeyBooleanTask(str, str2, z), "trancare")).booleanValue();
    }

    private static Object getAsBooleanCall(String str, String str2, boolean z) throws RemoteException {
        return Boolean.valueOf(TranTrancareManager.getAsBoolean(str, str2, z));
    }

    @Override
    public String[] getAsStringArrayInternal(String str, String str2, boolean z) {
        // KeyValueTask with 0 serves this string-array read, and with 1 it serves
        // putAsBooleanInternal, so the trailing integer separates the two uses.
        return (String[]) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new KeyValueTask(str, str2, z, 0), "trancare");
    }

    private static Object getAsStringArrayCall(String str, String str2, boolean z) throws RemoteException {
        return TranTrancareManager.getAsStringArray(str, str2, z);
    }

    @Override
    public String getAsStringInternal(String str, String str2, boolean z) {
        // GetAsStringTask carries the three arguments; the direct form is getAsStringCall, through
        // invokeGetAsString.
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new GetAsStringTask(str, str2, z), "trancare");
    }

    private static Object getAsStringCall(String str, String str2, boolean z) throws RemoteException {
        return TranTrancareManager.getAsString(str, str2, z);
    }

    @Override
    public long getAsLongDefInternal(String str, String str2, boolean z, long j) {
        // The default j is passed through to getAsLongDef and is not applied in this class; the
        // Long result is still unboxed, so it must be non-null.
        return ((Long) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> getAsLongDefCall(str, str2, z, j), "trancare")).longValue();
    }

    private static Object getAsLongDefCall(String str, String str2, boolean z, long j) throws RemoteException {
        return Long.valueOf(TranTrancareManager.getAsLongDef(str, str2, z, j));
    }

    @Override
    public boolean getAsBooleanDefInternal(String str, String str2, boolean z, boolean z2) {
        // Same as getAsLongDefInternal, with a boolean default z2.
        return ((Boolean) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> getAsBooleanDefCall(str, str2, z, z2), "trancare")).booleanValue();
    }

    private static Object getAsBooleanDefCall(String str, String str2, boolean z, boolean z2) throws RemoteException {
        return Boolean.valueOf(TranTrancareManager.getAsBooleanDef(str, str2, z, z2));
    }

    @Override
    public String getAsStringDefInternal(String str, String str2, boolean z, String str3) {
        // The default str3 is passed through, and whatever the executor returns is cast to String.
        return (String) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> getAsStringDefCall(str, str2, z, str3), "trancare");
    }

    private static Object getAsStringDefCall(String str, String str2, boolean z, String str3) throws RemoteException {
        return TranTrancareManager.getAsStringDef(str, str2, z, str3);
    }

    @Override
    public boolean[] getAsBooleanArrayInternal(String str, String str2, boolean z) {
        // BooleanSettingTask with 0 serves this array read, and with 1 it serves
        // getEnabledAsNameInternal.
        return (boolean[]) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new BooleanSettingTask(str, str2, z, 0), "trancare");
    }

    private static Object getAsBooleanArrayCall(String str, String str2, boolean z) throws RemoteException {
        return TranTrancareManager.getAsBooleanArray(str, str2, z);
    }

    @Override
    public void putAsLongArrayInternal(String str, String str2, long[] jArr) {
        // The long array is handed to LongArrayTask by reference; this method does not copy it.
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new com.transsion.hubsdk.core.appm.LongArrayTask(str, str2, jArr), "trancare");
    }

    private static Object putAsLongArrayCall(String str, String str2, long[] jArr) throws RemoteException {
        TranTrancareManager.putAsLongArray(str, str2, jArr);
        return null;
    }

    @Override
    public void putAsLongInternal(String str, String str2, long j) {
        // Uses a lambda, so putAsLongCall runs under the executor, and it has no invoke*
        // counterpart.
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> putAsLongCall(str, str2, j), "trancare");
    }

    private static Object putAsLongCall(String str, String str2, long j) throws RemoteException {
        TranTrancareManager.putAsLong(str, str2, j);
        return null;
    }

    @Override
    public void putAsBooleanInternal(String str, String str2, boolean z) {
        // Same task type as getAsStringArrayInternal, with trailing argument 1.
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new KeyValueTask(str, str2, z, 1), "trancare");
    }

    private static Object putAsBooleanCall(String str, String str2, boolean z) throws RemoteException {
        TranTrancareManager.putAsBoolean(str, str2, z);
        return null;
    }

    @Override
    public void putAsStringArrayInternal(String str, String str2, String[] strArr) {
        // StringArrayTask receives the caller's array as it is.
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new store.StringArrayTask(str, str2, strArr), "trancare");
    }

    private static Object putAsStringArrayCall(String str, String str2, String[] strArr) throws RemoteException {
        TranTrancareManager.putAsStringArray(str, str2, strArr);
        return null;
    }

    @Override
    public void putAsStringInternal(String str, String str2, String str3) {
        // SystemServiceTask is built with 1 ahead of the three strings.
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new app.calendar.ui.SystemServiceTask(1, str, str2, str3), "trancare");
    }

    private static Object putAsStringCall(String str, String str2, String str3) throws RemoteException {
        TranTrancareManager.putAsString(str, str2, str3);
        return null;
    }

    @Override
    public boolean getEnabledAsNameInternal(String str, String str2, boolean z) {
        // The boolean result is unboxed, so the task must yield a non-null Boolean.
        return ((Boolean) new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(new BooleanSettingTask(str, str2, z, 1), "trancare")).booleanValue();
    }

    private static Object getEnabledAsNameCall(String str, String str2, boolean z) throws RemoteException {
        return Boolean.valueOf(TranTrancareManager.getEnabledAsName(str, str2, z));
    }

    @Override
    public void putAsBooleanArrayInternal(String str, String str2, boolean[] zArr) {
        // Uses a lambda, so putAsBooleanArrayCall has no invoke* counterpart; the array is passed
        // by reference.
        new TranTimeOutOrExceptionExecute().timeOutAndExceptionRun(() -> putAsBooleanArrayCall(str, str2, zArr), "trancare");
    }

    private static Object putAsBooleanArrayCall(String str, String str2, boolean[] zArr) throws RemoteException {
        TranTrancareManager.putAsBooleanArray(str, str2, zArr);
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never throws ClassCastException, and at
        // call sites that declare nothing, T is inferred as RuntimeException. The original
        // Throwable, including RemoteException or an Error, therefore propagates unchanged.
        throw (T) thrown;
    }

    /**
     * Runs serverLogCall on the caller's thread without the executor, so no timeout or exception
     * handling from TranTimeOutOrExceptionExecute applies.
     */
    public static Object invokeServerLog(int i, String object) {
        try {
            return serverLogCall(i, object);
        } catch (Throwable tmp) {
            // rethrow never returns; the leading throw tells the compiler this path ends, so no
            // return statement is needed after the catch. Every invoke* method below relies on
            // this.
            throw rethrow(tmp);
        }
    }

    /**
     * Calls appRequestCall directly; because appRequestCall returns null, the result is always
     * null on the normal path.
     */
    public static Object invokeAppRequest(int i) {
        try {
            return appRequestCall(i);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeFeedBack(String object, boolean z) {
        try {
            return feedBackCall(object, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokePutConfig(String object, String str) {
        try {
            return putConfigCall(object, str);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetConfigStatic(Context object, String str) {
        try {
            return getConfigStaticCall(object, str);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetConfig(String object) {
        try {
            return getConfigCall(object);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    /**
     * The callback goes straight to regTranLogCallbackCall, and any wrapper exception escapes
     * unchecked.
     */
    public static Object invokeRegTranLogCallback(TranTrancareCallback object) {
        try {
            return regTranLogCallbackCall(object);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeUnregTranLogCallback(TranTrancareCallback object) {
        try {
            return unregTranLogCallbackCall(object);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeRegCloudEngineCallback(String object, String str, ITranCloudEngineCallback object2) {
        try {
            return regCloudEngineCallbackCall(object, str, object2);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeUnregCloudEngineCallback(String object, ITranCloudEngineCallback object2) {
        try {
            return unregCloudEngineCallbackCall(object, object2);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    /**
     * Returns the boxed Boolean from getEnabledCall rather than a primitive, so callers must cast
     * and unbox it.
     */
    public static Object invokeGetEnabled(String object, boolean z) {
        try {
            return getEnabledCall(object, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetFilePath(String object) {
        try {
            return getFilePathCall(object);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetFileContent(String object, String str) {
        try {
            return getFileContentCall(object, str);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetDefaultFilePath(String object) {
        try {
            return getDefaultFilePathCall(object);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetDefaultFileContent(String object, String str) {
        try {
            return getDefaultFileContentCall(object, str);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetDefaultConfig(String object) {
        try {
            return getDefaultConfigCall(object);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    /**
     * Returns the long[] as an Object, which is the same value that getAsLongArrayInternal casts
     * back.
     */
    public static Object invokeGetAsLongArray(String object, String str, boolean z) {
        try {
            return getAsLongArrayCall(object, str, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetAsString(String object, String str, boolean z) {
        try {
            return getAsStringCall(object, str, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetAsStringArray(String object, String str, boolean z) {
        try {
            return getAsStringArrayCall(object, str, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetAsBoolean(String object, String str, boolean z) {
        try {
            return getAsBooleanCall(object, str, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokeGetAsBooleanArray(String object, String str, boolean z) {
        try {
            return getAsBooleanArrayCall(object, str, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    /**
     * The array is passed on to putAsLongArrayCall without a copy, and the result is null on the
     * normal path.
     */
    public static Object invokePutAsLongArray(String object, String str, long[] jArr) {
        try {
            return putAsLongArrayCall(object, str, jArr);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokePutAsBoolean(String object, String str, boolean z) {
        try {
            return putAsBooleanCall(object, str, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokePutAsStringArray(String object, String str, String[] strArr) {
        try {
            return putAsStringArrayCall(object, str, strArr);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    public static Object invokePutAsString(String object, String str, String str2) {
        try {
            return putAsStringCall(object, str, str2);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }

    /**
     * This is the last invoke* method and matches the BooleanSettingTask path in
     * getEnabledAsNameInternal; the returned value is a boxed Boolean.
     */
    public static Object invokeGetEnabledAsName(String object, String str, boolean z) {
        try {
            return getEnabledAsNameCall(object, str, z);
        } catch (Throwable tmp) {
            throw rethrow(tmp);
        }
    }
}
