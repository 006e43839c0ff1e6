// Stand-in for the vendor HubSDK's TranThubCloudEngineCallbackWrapper: no cloud engine exists on an ordinary phone, so registered callbacks are only kept in a list.
package com.transsion.hubsdk.core.trancare;

import com.transsion.hubsdk.api.trancare.ITranCloudEngineCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class TranThubCloudEngineCallbackWrapper {
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private static final class Registration {
        final String name;
        final String config;
        final ITranCloudEngineCallback callback;

        Registration(String name, String config, ITranCloudEngineCallback callback) {
            this.name = name;
            this.config = config;
            this.callback = callback;
        }
    }

    public static void regCloudEngineCallback(String name, String config, ITranCloudEngineCallback callback) {
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.add(new Registration(name, config, callback));
        }
    }

    /**
     * Removes every registration of callback under name, whatever its second key.
     */
    public static void unregCloudEngineCallback(String name, ITranCloudEngineCallback callback) {
        synchronized (REGISTRATIONS) {
            Iterator<Registration> it = REGISTRATIONS.iterator();
            while (it.hasNext()) {
                Registration r = it.next();
                if (Objects.equals(r.name, name) && Objects.equals(r.callback, callback)) {
                    it.remove();
                }
            }
        }
    }
}
