// Stand-in for the vendor Kolun OxygenBus SDK's KolunOxygenBusRegister: no OxygenBus service exists, so a channel is never registered with it.
package com.transsion.kolun.oxygenbus.common;

import android.content.Context;

import com.transsion.apiinvoke.common.router.ChannelEntity;

public class KolunOxygenBusRegister {
    /** Not connected: nothing is registered. */
    public static void registerChannel(Context context, ChannelEntity channel) {
    }
}
