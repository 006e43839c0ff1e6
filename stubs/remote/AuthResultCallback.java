// Stand-in for the vendor PalmID SDK's auth-result callback as the sign-in starter uses it: each result bundle goes to onSuccess, which tells success from failure.
package remote;

import android.os.Bundle;
import android.os.RemoteException;

public interface AuthResultCallback extends callback.AuthResultCallback {

    abstract class ResultCallback extends callback.AuthResultCallback.Stub implements AuthResultCallback {
        public abstract void onSuccess(Bundle bundle) throws RemoteException;

        public abstract void onCancel() throws RemoteException;

        @Override
        public void onResult(Bundle bundle) throws RemoteException {
            onSuccess(bundle);
        }
    }
}
