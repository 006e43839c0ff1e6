/*
 * Client-side API for per-uid network rules. Int arguments select a rule (ALLOW or REJECT) and a
 * network type (WIFI, MOBILE or ALL), and int results are meant to be compared against the status
 * constants declared here. Static helpers take an Intent for the reject package, uid and type, and
 * addExtra writes those values into one. Every constructor and method body throws
 * RuntimeException, so in this code only the constants carry values.
 */
package com.transsion.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class NetworkRuleController {
    /**
     * Equals Integer.MAX_VALUE, 2147483647, the largest positive int.
     */
    public static final int ALL_UID = 0x7FFFFFFF;
    public static final String FEATURE_NAME = "network_ruler_controller";
    public static final String TAG = "NetworkRuleController";
    /**
     * REJECT and WIFI are both 1, so a rule passed where a type is expected still looks like a
     * valid value.
     */
    public static final int ALLOW = 0;
    public static final int REJECT = 1;
    /**
     * ALL equals WIFI | MOBILE (1 | 2 = 3). For example, (ALL & MOBILE) != 0 is true, and so is
     * (MOBILE & MOBILE) != 0.
     */
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int ALL = 3;
    /**
     * NOT_SUPPORT and ERROR_CODE are both 1000, so a result equal to one of them also equals the
     * other. The remaining failure codes run from 1001 to 1004.
     */
    public static final int SUCCESS = 0;
    public static final int NOT_SUPPORT = 1000;
    public static final int ERROR_CODE = 1000;
    public static final int NETD_IS_NOT_WORK = 1001;
    public static final int OEM_NETD_IS_NOT_WORK = 1002;
    public static final int PERMISSION_DENIED = 1003;
    public static final int UNKNOWN_EXCEPTION = 1004;
    public static final String INTENT_EXTRA_PACKAGE_NAME = "reject_package_name";
    public static final String INTENT_EXTRA_TYPE = "reject_type";
    public static final String INTENT_EXTRA_UID = "reject_uid";

    public NetworkRuleController(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static int getRejectType(Intent intent) {
        throw new RuntimeException("Stub!");
    }

    public static int getRejectUid(Intent intent) {
        throw new RuntimeException("Stub!");
    }

    public static String getRejectPackageName(Intent intent) {
        throw new RuntimeException("Stub!");
    }

    public static String typeToString(int type) {
        throw new RuntimeException("Stub!");
    }

    public static boolean isSupportedType(int type) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Varargs: a call with no uids passes an empty array, and an existing int[] can be passed
     * directly as the whole argument.
     */
    public int setMobileRule(int rule, int... uids) {
        throw new RuntimeException("Stub!");
    }

    public int setMobileRuleInSync(int rule, int... uids) {
        throw new RuntimeException("Stub!");
    }

    public int setWifiRule(int rule, int... uids) {
        throw new RuntimeException("Stub!");
    }

    public int setWifiRuleInSync(int rule, int... uids) {
        throw new RuntimeException("Stub!");
    }

    public void setNotifyTarget(ComponentName componentName) {
        throw new RuntimeException("Stub!");
    }

    /**
     * clearRule, isNotifyEnabled and toggleNotifyState each have two overloads, one taking a
     * network type and one taking none.
     */
    public int clearRule(int type) {
        throw new RuntimeException("Stub!");
    }

    public int clearRule() {
        throw new RuntimeException("Stub!");
    }

    public boolean isSupported() {
        throw new RuntimeException("Stub!");
    }

    public boolean isNotifyEnabled(int type) {
        throw new RuntimeException("Stub!");
    }

    public boolean isNotifyEnabled() {
        throw new RuntimeException("Stub!");
    }

    public void toggleNotifyState(int type, boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    public void toggleNotifyState(boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns boxed Integer values, not the raw int[] declared by
     * INetworkRuleController.getRejectList.
     */
    public List<Integer> getRejectList(int type) {
        throw new RuntimeException("Stub!");
    }

    public List<Integer> getWifiRejectList() {
        throw new RuntimeException("Stub!");
    }

    public List<Integer> getMobileRejectList() {
        throw new RuntimeException("Stub!");
    }

    public List<String> getRejectPackageList(int type) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Static, so it can fill an Intent without a controller instance. It takes the same three
     * kinds of value (package, uid, type) that the static getters return.
     */
    public static void addExtra(Intent intent, String pkg, int uid, int type) {
        throw new RuntimeException("Stub!");
    }
}
