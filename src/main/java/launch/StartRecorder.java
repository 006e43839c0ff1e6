package launch;

import android.app.Activity;
import android.os.Process;
import android.os.SystemClock;

import app.util2.LogUtils;

/** Logs how long the process took from its start to the creation of the given screen. */
public final class StartRecorder {
    public final long startupMillis;

    public StartRecorder(Activity activity) {
        this.startupMillis = SystemClock.uptimeMillis() - Process.getStartUptimeMillis();
        LogUtils.debugWithTag("StartRecorder", activity.getClass().getSimpleName() + " created "
                + startupMillis + " ms after process start");
    }
}
