// Stand-in for the vendor HubSDK's TranAospUEventObserverManagerExt: only the UEvent observer type the code wraps.
package com.transsion.hubsdk.aosp.os;

public class TranAospUEventObserverManagerExt {
    public interface ITranUEventObserver {
    }
}
