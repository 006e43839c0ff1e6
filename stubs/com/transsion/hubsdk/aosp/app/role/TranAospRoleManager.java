// Stand-in for the vendor HubSDK's TranAospRoleManager: the role-request result listener and its result delivery.
package com.transsion.hubsdk.aosp.app.role;

import android.os.Bundle;

import java.util.concurrent.CompletableFuture;

public class TranAospRoleManager {
    /** Receives the result bundle of a role request (null when the request failed). */
    public interface OnResultListener {
        void onResult(Bundle bundle);
    }

    /** Completes the request's future: a result bundle means success, null means failure. */
    public static void deliverRoleResult(CompletableFuture<Boolean> future, Bundle bundle) {
        future.complete(bundle != null);
    }
}
