// Stand-in for the vendor Kolun OxygenBus SDK's KolunIPCChannel: an IPC channel that never gets a remote side.
package com.transsion.kolun.oxygenbus;

import android.os.IBinder;

public class KolunIPCChannel {
    private IBinder mRemote;

    /** Binder-death handler: the channel forgets its (dead) remote side. */
    public static void a(KolunIPCChannel channel) {
        channel.mRemote = null;
    }
}
