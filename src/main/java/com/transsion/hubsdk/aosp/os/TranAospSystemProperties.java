/*
 * Wraps android.os.SystemProperties with a reflective set and typed getters for string, int, long
 * and boolean values. Each operation looks up its static Method on first use, caches it in its own
 * instance field, then invokes it with the class as receiver. Getters pass the caller's default
 * through to the platform. They also return that default themselves when the result is null or of
 * the wrong type, or when the reflective call throws. set only logs a failure, so no error reaches
 * its caller.
 */
package com.transsion.hubsdk.aosp.os;

import app.math.WorkInfoMapper;

import android.os.RemoteException;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranSystemPropertiesAdapter;

import java.lang.reflect.Method;

public class TranAospSystemProperties implements ITranSystemPropertiesAdapter {
    private static final String TAG = "TranAospSystemProperties";
    private static Class<?> sClassName = TranDoorMan.getClass("android.os.SystemProperties");
    /**
     * One cached Method per operation; each starts null and is filled on that operation's first
     * call.
     */
    private Method mMethodNameGet = null;
    private Method mMethodNameGetInt = null;
    private Method mMethodNameGetLong = null;
    private Method mMethodNameGetBoolean = null;
    private Method mMethodNameSet = null;

    @Override // com.transsion.hubsdk.interfaces.os.ITranSystemPropertiesAdapter
    public void set(String key, String val) throws RemoteException {
        if (this.mMethodNameSet == null) {
            this.mMethodNameSet = TranDoorMan.getMethod(sClassName, "set", String.class, String.class);
        }
        try {
            this.mMethodNameSet.setAccessible(true);
            // The return value is discarded, and a failed write is only logged, so the caller
            // cannot tell that it failed.
            this.mMethodNameSet.invoke(sClassName, key, val);
        } catch (Throwable e) {
            WorkInfoMapper.logThrowable("set fail ", e, TAG);
        }
    }

    @Override // com.transsion.hubsdk.interfaces.os.ITranSystemPropertiesAdapter
    public String get(String key, String def) throws RemoteException {
        if (this.mMethodNameGet == null) {
            this.mMethodNameGet = TranDoorMan.getMethod(sClassName, "get", String.class, String.class);
        }
        try {
            this.mMethodNameGet.setAccessible(true);
            // The caller's default is also passed to the platform call, which returns it for a key
            // that is not set.
            Object obj = this.mMethodNameGet.invoke(sClassName, key, def);
            if (obj != null && (obj instanceof String)) {
                return (String) obj;
            }
            return def;
        } catch (Throwable th) {
            return def;
        }
    }

    @Override // com.transsion.hubsdk.interfaces.os.ITranSystemPropertiesAdapter
    public int getInt(String key, int def) throws RemoteException {
        if (this.mMethodNameGetInt == null) {
            // Integer.TYPE is int.class, so the lookup matches the overload taking a primitive
            // int, not Integer.
            this.mMethodNameGetInt = TranDoorMan.getMethod(sClassName, "getInt", String.class, Integer.TYPE);
        }
        try {
            this.mMethodNameGetInt.setAccessible(true);
            // The default is boxed for invoke, and the int result comes back boxed as an Integer,
            // which is unboxed below.
            Object obj = this.mMethodNameGetInt.invoke(sClassName, key, Integer.valueOf(def));
            if (obj != null && (obj instanceof Integer)) {
                return ((Integer) obj).intValue();
            }
            return def;
        } catch (Throwable th) {
            // A null Method from a failed lookup would throw NullPointerException inside the try
            // and also end here with def.
            return def;
        }
    }

    @Override // com.transsion.hubsdk.interfaces.os.ITranSystemPropertiesAdapter
    public long getLong(String key, long def) throws RemoteException {
        if (this.mMethodNameGetLong == null) {
            this.mMethodNameGetLong = TranDoorMan.getMethod(sClassName, "getLong", String.class, Long.TYPE);
        }
        try {
            this.mMethodNameGetLong.setAccessible(true);
            Object obj = this.mMethodNameGetLong.invoke(sClassName, key, Long.valueOf(def));
            if (obj != null && (obj instanceof Long)) {
                return ((Long) obj).longValue();
            }
            return def;
        } catch (Throwable th) {
            return def;
        }
    }

    @Override // com.transsion.hubsdk.interfaces.os.ITranSystemPropertiesAdapter
    public boolean getBoolean(String key, boolean def) throws RemoteException {
        if (this.mMethodNameGetBoolean == null) {
            // Boolean.TYPE selects the overload taking a primitive boolean default.
            this.mMethodNameGetBoolean = TranDoorMan.getMethod(sClassName, "getBoolean", String.class, Boolean.TYPE);
        }
        try {
            this.mMethodNameGetBoolean.setAccessible(true);
            Object obj = this.mMethodNameGetBoolean.invoke(sClassName, key, Boolean.valueOf(def));
            if (obj != null && (obj instanceof Boolean)) {
                return ((Boolean) obj).booleanValue();
            }
            return def;
        } catch (Throwable th) {
            return def;
        }
    }
}
