// Stand-in for the vendor fold-device SDK's FoldableDeviceManager: an ordinary phone that does not fold and has no pocket display.
package com.transsion.flamboyant;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FoldableDeviceManager {
    /** Device type of an ordinary (not foldable) phone. */
    public static final int DEVICE_TYPE_NORMAL = 0;
    /** No fold state: the phone does not fold. */
    public static final int FOLD_STATE_UNKNOWN = -1;

    private static volatile FoldableDeviceManager sInstance;

    private final List<StateChangedListener> mListeners = new ArrayList<>();
    private final PocketDisplay mPocketDisplay = new PocketDisplay();

    private FoldableDeviceManager() {
    }

    public static FoldableDeviceManager get(Context context) {
        if (sInstance == null) {
            synchronized (FoldableDeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new FoldableDeviceManager();
                }
            }
        }
        return sInstance;
    }

    public int getDeviceType() {
        return DEVICE_TYPE_NORMAL;
    }

    public int getCurrentFoldState() {
        return FOLD_STATE_UNKNOWN;
    }

    public PocketDisplay getPocketDisplay() {
        return mPocketDisplay;
    }

    /** Kept in a list; the fold state never changes, so it is never called. */
    public void registerStateChangedListener(StateChangedListener listener, Executor executor) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public interface StateChangedListener {
        void onStateChangedListener(int state, int screenState);
    }

    /** The small outer display of a fold phone; an ordinary phone has none. */
    public static class PocketDisplay {
        public boolean isSupported() {
            return false;
        }

        /** Nothing to launch on: there is no pocket display. */
        public void launchActivity(Intent intent) {
        }
    }
}
