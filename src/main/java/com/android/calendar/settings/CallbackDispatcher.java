/*
 * Adapts one stored target to six callback interfaces, with kind choosing the branch where one
 * interface method serves several targets. onActivityResult uses kind 0 for a permission result
 * map on a settings fragment and any other kind for a result passed to an InvisibleFragment. run
 * uses kinds 3 to 5 for specific remote-service calls. The other callbacks ignore kind and cast
 * target to the one type each expects, so target must match the interface the dispatcher is
 * registered as.
 */
package com.android.calendar.settings;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import com.transsion.apiinvoke.ipc.connect.ApiIInterfaceProxy;
import com.transsion.calendar.common.permission.request.InvisibleFragment;
import com.transsion.hubsdk.aosp.app.role.TranAospRoleManager;
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.app.TranThubActivityManager;
import com.transsion.hubsdk.core.app.TranThubActivityOptions;
import com.transsion.hubsdk.core.app.TranThubActivityTaskManager;
import com.transsion.hubsdk.core.view.TranThubBrightnessInfoService;
import com.transsion.kolun.oxygenbus.OxygenBusService;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import org.codehaus.groovy.runtime.memoize.EvictableCache;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PreferenceUtil;

public final class CallbackDispatcher implements androidx.activity.result.ActivityResultCallback, TranAospRoleManager.OnResultListener, TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable, ApiIInterfaceProxy.Callback, EvictableCache.Action, BiConsumer<String, Object> {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void binderDied() {
        // Any other target type fails here with ClassCastException.
        OxygenBusService.handleBinderDied((OxygenBusService)this.target);
    }

    @Override
    public final Object doWith(EvictableCache commonCache) {
        // Reports whether target is a key in the cache, boxed as the Object result.
        return commonCache.containsKey((Object)this.target);
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                CalendarSettingFragment fragment = (CalendarSettingFragment)target;
                Map<String, Boolean> map = (Map<String, Boolean>)result;
                // Set before the map is checked, so even a null or empty result counts as granted.
                fragment.permissionGranted = true;
                if (map != null && !map.isEmpty()) {
                    String[] keys = new String[map.size()];
                    int[] values = new int[map.size()];
                    int index = 0;
                    for (Map.Entry entry : map.entrySet()) {
                        keys[index] = (String) entry.getKey();
                        values[index] = ((Boolean) entry.getValue()).booleanValue() ? 0 : -1;
                        ++index;
                    }
                    // Only the first entry in iteration order is tested: if it was denied (value
                    // -1), the preference flag is stored as true.
                    if (values[0] != 0) {
                        PreferenceUtil.putBoolean("key_read_contacts_permissions_request", true);
                    }
                }
                break;

            default:
                // The ActivityResult is cast but not passed on; only the fragment is notified.
                InvisibleFragment fragment2 = (InvisibleFragment) target;
                ActivityResult result1 = (ActivityResult) result;
                InvisibleFragment.onRequestResult(fragment2);
                break;
        }
    }

    @Override
    public final void accept(String id, Object result) {
        // A JSONException from put, for example for a non-finite number, is rethrown unchecked
        // because accept declares no checked exceptions.
        try {
            ((JSONObject) this.target).put(id, JSONObject.wrap(result));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void onResult(Bundle bundle) {
        TranAospRoleManager.deliverRoleResult((CompletableFuture)this.target, bundle);
    }

    @Override
    public final Object run() {
        // Kinds other than 3 to 5, including 0, fall through to the brightness service call.
        switch(this.kind) {
            case 5:
                return TranThubActivityTaskManager.callRemoteService((TranThubActivityTaskManager)this.target);
            case 4:
                return TranThubActivityOptions.callRemoteService((TranThubActivityOptions)this.target);
            case 3:
                return TranThubActivityManager.callRemoteService((TranThubActivityManager)this.target);
        }
        return TranThubBrightnessInfoService.callRemoteService((TranThubBrightnessInfoService)this.target);
    }
}
