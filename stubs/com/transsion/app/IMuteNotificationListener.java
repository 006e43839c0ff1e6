// Stand-in for the vendor framework's IMuteNotificationListener binder interface: a local callback only, as no system side exists.
package com.transsion.app;

import android.os.IInterface;

import java.util.List;

public interface IMuteNotificationListener extends IInterface {
    void onNotifyMute(List<Ranking> rankingList);
}
