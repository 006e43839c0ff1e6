// Stand-in for the vendor widget library's SoftInputAnimationCallback: marks the tracker while the keyboard is animating in or out.
package com.transsion.widgetslib.util;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public class SoftInputAnimationCallback extends WindowInsetsAnimationCompat.Callback {
    private final SoftInputWindowTracker tracker;

    public SoftInputAnimationCallback(SoftInputWindowTracker tracker) {
        super(DISPATCH_MODE_STOP);
        this.tracker = tracker;
    }

    private static boolean isIme(WindowInsetsAnimationCompat animation) {
        return (animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0;
    }

    @Override
    public void onPrepare(WindowInsetsAnimationCompat animation) {
        if (isIme(animation)) tracker.setMIsSoftInputStatusInChanging(true);
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        return insets;
    }

    @Override
    public void onEnd(WindowInsetsAnimationCompat animation) {
        if (isIme(animation)) tracker.setMIsSoftInputStatusInChanging(false);
    }
}
