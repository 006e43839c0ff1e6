// Stand-in for the vendor HubSDK's TranDoorMan: plain reflection lookups that answer null on failure.
package com.transsion.hubsdk.common.reflect;

import java.lang.reflect.Method;

public class TranDoorMan {

    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.getDeclaredMethod(name, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            method.setAccessible(true);
            return method.invoke(receiver, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
