/*
 * Stores a TranUEventObserverManager observer inside an object that implements the AOSP
 * extension's observer interface, and declares nothing beyond that stored reference.
 */
package app.uevent;

import com.transsion.hubsdk.aosp.os.TranAospUEventObserverManagerExt;
import com.transsion.hubsdk.api.os.TranUEventObserverManager;

public final class UEventObserverWrapper implements TranAospUEventObserverManagerExt.ITranUEventObserver {
    public final TranUEventObserverManager.ITranUEventObserver observer;

    public UEventObserverWrapper(TranUEventObserverManager.ITranUEventObserver observer2) {
        this.observer = observer2;
    }
}
