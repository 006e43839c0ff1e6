// Stand-in for the vendor PalmID SDK's connection warm-up of its sign-in hosts: sign-in is not available, so no host is contacted.
package warmup;

import android.content.Context;

public final class DomainWarmup {
    private DomainWarmup() {
    }

    public static void warmUp(Context context, String[] hosts, Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
