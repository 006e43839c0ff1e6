// Stand-in for the vendor PalmID SDK's starter of sign-in in the account app: there is no account app, so a start never succeeds.
package remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.transsion.palmsdk.PalmID;

public final class BounceConfig {
    public final Context context;
    public final Intent intent;
    public final Bundle bundle;
    public final PalmID.AuthListener listener;
    public final boolean mainProcess;

    public BounceConfig(Context context, Intent intent, Bundle bundle, PalmID.AuthListener listener, boolean mainProcess) {
        this.context = context;
        this.intent = intent;
        this.bundle = bundle;
        this.listener = listener;
        this.mainProcess = mainProcess;
    }

    /** False: no sign-in service answers, so the caller falls back or gives up. */
    public boolean start() {
        return false;
    }
}
