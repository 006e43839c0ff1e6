/*
 * Declares a mute-notification listener exposing a binder and a Ranking-list callback; its
 * constructor and both methods throw RuntimeException when called.
 */
package com.transsion.app;

import java.util.List;

/**
 * 通知静音消息回调接口
 * @hide
 */
public class MuteNotificationListener {
    public MuteNotificationListener() { throw new RuntimeException("Stub!"); }

    public IMuteNotificationListener getBinder() { throw new RuntimeException("Stub!"); }

    public void onNotifyMute(List<Ranking> rankingList) { throw new RuntimeException("Stub!"); }
}
