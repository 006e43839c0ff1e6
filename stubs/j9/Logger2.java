// Stand-in for the vendor OneID SDK's logger (R8 package j9): writes to the platform log.
package j9;

import android.util.Log;

public class Logger2 {
    public void debug(String message) {
        Log.d("OneID", String.valueOf(message));
    }

    public void error(String message) {
        Log.e("OneID", String.valueOf(message));
    }
}
