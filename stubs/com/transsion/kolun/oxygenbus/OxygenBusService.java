// Stand-in for the vendor Kolun OxygenBus SDK's OxygenBusService: no OxygenBus service exists, so there is never a server to subscribe to.
package com.transsion.kolun.oxygenbus;

import android.content.Context;

public class OxygenBusService {
    private ISubscribeBusServer mServer;

    /** Not connected: null, which the callers treat as "no service". */
    public static ISubscribeBusServer getSubscribeServer(Context context) {
        return null;
    }

    /** The remote side died: the cached server is dropped. */
    public static void handleBinderDied(OxygenBusService service) {
        service.mServer = null;
    }
}
