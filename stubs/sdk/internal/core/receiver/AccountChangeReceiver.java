// Stand-in for the vendor PalmID SDK's account-change receiver: passes a sign-in state change on to the SDK's listeners.
package sdk.internal.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.transsion.palmsdk.PalmID;
import com.transsion.palmsdk.PalmIDImpl;
import com.transsion.palmsdk.VelbeLorParam;

public final class AccountChangeReceiver extends BroadcastReceiver {
    public final VelbeLorParam param;

    public AccountChangeReceiver(VelbeLorParam param) {
        this.param = param;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PalmIDImpl impl = PalmID.instance;
        if (impl == null || intent == null) {
            return;
        }
        boolean logged = impl.isLoggedIn();
        impl.notifyLoginState(logged);
    }
}
