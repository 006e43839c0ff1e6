// Stand-in for the vendor PalmID SDK's state switch: keeps whether the SDK is enabled.
package service;

import android.content.Context;

public final class StateManager {
    private static volatile StateManager instance;

    public volatile boolean enabled;

    private StateManager() {
    }

    public static StateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StateManager.class) {
                if (instance == null) {
                    instance = new StateManager();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
