// Stand-in for the vendor OneID SDK's logger (R8 package j9): writes to the platform log.
package j9;

import android.util.Log;

public class Logger2 {
    public final String tag;
    public final boolean enabled;

    public Logger2() {
        this.tag = "OneID";
        this.enabled = true;
    }

    public Logger2(Builder builder) {
        this.tag = builder.tag;
        this.enabled = builder.enabled;
    }

    public void debug(String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void log(String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public void log(Throwable error) {
        if (enabled) {
            Log.e(tag, Log.getStackTraceString(error));
        }
    }

    public void info(String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public void error(String message) {
        if (enabled) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public void logError(String message) {
        error(message);
    }

    public static final class Builder {
        public String tag = "OneID";
        public boolean enabled = true;
        public boolean debug;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
