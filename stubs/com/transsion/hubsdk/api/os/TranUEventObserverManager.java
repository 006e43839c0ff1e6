// Stand-in for the vendor HubSDK's TranUEventObserverManager: the UEvent observer type; an ordinary phone sends no vendor UEvents.
package com.transsion.hubsdk.api.os;

public class TranUEventObserverManager {
    public interface ITranUEventObserver {
        void onUEvent();
    }

    /** Hands a UEvent on to the given observer. */
    public static void a(ITranUEventObserver observer) {
        observer.onUEvent();
    }
}
