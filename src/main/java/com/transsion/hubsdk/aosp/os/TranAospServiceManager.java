/*
 * Exposes android.os.ServiceManager through reflection: checkService looks up a binder by name,
 * and listServices returns the registered service names. The listServices Method is cached on the
 * instance after its first lookup. checkService looks its Method up on every call and leaves
 * invocation to the TranDoorMan helper. listServices catches its own failures, logs them and
 * returns null.
 */
package com.transsion.hubsdk.aosp.os;

import app.math.WorkInfoMapper;

import android.os.IBinder;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.common.util.TranSdkLog;
import com.transsion.hubsdk.interfaces.os.ITranServiceManagerAdapter;

import java.lang.reflect.Method;
import java.util.Arrays;

public class TranAospServiceManager implements ITranServiceManagerAdapter {
    private static final String TAG = "TranAospServiceManager";
    private static Class<?> sClassName = TranDoorMan.getClass("android.os.ServiceManager");
    /**
     * Cached handle for listServices, filled on the first call.
     */
    private Method mMethodName = null;

    @Override // com.transsion.hubsdk.interfaces.os.ITranServiceManagerAdapter
    public IBinder checkService(String name) {
        Method method = TranDoorMan.getMethod(sClassName, "checkService", String.class);
        return (IBinder) TranDoorMan.invokeMethod(method, null, name);
    }

    @Override // com.transsion.hubsdk.interfaces.os.ITranServiceManagerAdapter
    public String[] listServices() {
        if (this.mMethodName == null) {
            this.mMethodName = TranDoorMan.getMethod(sClassName, "listServices", new Class[0]);
        }
        String[] serviceNames = null;
        try {
            this.mMethodName.setAccessible(true);
            // For a static method, invoke ignores the receiver, so passing the Class object here
            // behaves like passing null.
            Object serviceObject = this.mMethodName.invoke(sClassName, new Object[0]);
            if (serviceObject != null && (serviceObject instanceof String[])) {
                serviceNames = (String[]) serviceObject;
            }
            // Logs the names, or the text "null" when the result was absent or not a String array.
            TranSdkLog.i(TAG, "listServices: " + Arrays.toString(serviceNames));
        } catch (Throwable e) {
            WorkInfoMapper.logThrowable("listServices: ", e, TAG);
        }
        return serviceNames;
    }
}
