/*
 * Adapts one package-delete observer interface to another by wrapping an observer of the other
 * type, which is fixed at construction.
 */
package app.pkg;

import com.transsion.hubsdk.aosp.content.pm.TranAospPackageManagerExt;
import com.transsion.hubsdk.api.content.pm.TranPackageManager;

/**
 * 包删除观察者包装类
 */
public final class PackageDeleteObserverWrapper implements TranAospPackageManagerExt.ITranPackageDeleteObserver {
    public final TranPackageManager.ITranPackageDeleteObserver delegate;
    
    public PackageDeleteObserverWrapper(TranPackageManager.ITranPackageDeleteObserver delegate) {
        this.delegate = delegate;
    }
    
}
