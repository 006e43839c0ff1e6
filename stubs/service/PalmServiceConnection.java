// Stand-in for the vendor PalmID SDK's connection to the account app's service: no remote side is used, so a connection made is let go at once.
package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.transsion.palmsdk.VelbeLorParam;

public final class PalmServiceConnection implements ServiceConnection {
    public final Context context;
    public final Intent intent;
    public final VelbeLorParam param;
    public boolean bound;

    public PalmServiceConnection(Context context, Intent intent, VelbeLorParam param) {
        this.context = context;
        this.intent = intent;
        this.param = param;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (bound) {
            bound = false;
            context.unbindService(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        bound = false;
    }
}
