// Stand-in for the vendor PalmID SDK's clock and network receiver, which renews the sign-in token: nobody is signed in, so there is nothing to renew.
package sdk.internal.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.transsion.palmsdk.account.XNManager;

public final class TickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        XNManager manager = XNManager.InstanceHolder.instance;
        if (manager.isLoggedIn()) {
            manager.refreshSession(context, null);
        }
    }
}
