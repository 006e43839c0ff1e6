// Stand-in for the vendor HubSDK's TranThubTrancareProvider: the vendor trancare provider is absent on an ordinary phone, so each call gives no result.
package com.transsion.hubsdk.core.trancare;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

/**
 * Each static call stands for one request to the vendor trancare provider. No such provider
 * exists here, so every call reports no result (null) and nothing is written.
 */
public class TranThubTrancareProvider {

    public static Object m(String name) {
        return null;
    }

    public static Object c(Context context) {
        return null;
    }

    public static Object runWithContentResolver(ContentResolver resolver, String name) {
        return null;
    }

    public static Object invokeWithValues(ContentResolver resolver, String name, ContentValues values) {
        return null;
    }
}
