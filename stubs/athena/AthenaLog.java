// Stand-in for the vendor Athena analytics SDK's log holder: its logger writes to the platform log.
package athena;

import android.util.Log;

public final class AthenaLog {
    public static final AthenaLog logger = new AthenaLog();

    private AthenaLog() {
    }

    public void log(String message) {
        Log.d("Athena", String.valueOf(message));
    }
}
