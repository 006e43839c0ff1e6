// Stand-in for the vendor HubSDK's TranThubBpManager: exception reports of an ordinary phone, sent nowhere.
package com.transsion.hubsdk.common.bp;

public class TranThubBpManager {

    /** No vendor report channel exists, so the report is dropped. */
    public static void reportException(String serviceName, Throwable e) {
    }

    public static void c(String serviceName, Throwable e) {
        reportException(serviceName, e);
    }
}
