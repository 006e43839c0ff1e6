/*
 * Reads the device serial by reflectively calling the static getSerial on android.os.Build, whose
 * Class is resolved once when this class loads; any failure is logged and null is returned.
 */
package com.transsion.hubsdk.aosp.os;

import app.math.WorkInfoMapper;

import com.transsion.hubsdk.common.reflect.TranDoorMan;
import com.transsion.hubsdk.interfaces.os.ITranBuildAdapter;

import java.lang.reflect.Method;

public class TranAospBuild implements ITranBuildAdapter {
    private static final String TAG = "TranAospBuild";
    private static Class<?> sClassName = TranDoorMan.getClass("android.os.Build");

    @Override // com.transsion.hubsdk.interfaces.os.ITranBuildAdapter
    public String getSerial() {
        String serial = null;
        Method method = TranDoorMan.getMethod(sClassName, "getSerial", new Class[0]);
        try {
            method.setAccessible(true);
            Object serialObject = method.invoke(null, new Object[0]);
            // A null or non-String result leaves serial null, the same value a failure returns.
            if (serialObject != null && (serialObject instanceof String)) {
                serial = (String) serialObject;
            }
        } catch (Throwable e) {
            WorkInfoMapper.logThrowable("getSerial fail ", e, TAG);
        }
        return serial;
    }
}
