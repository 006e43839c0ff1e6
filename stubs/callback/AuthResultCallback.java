// Stand-in for the vendor PalmID SDK's auth-result binder interface: a local callback only, as no remote side exists.
package callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AuthResultCallback extends IInterface {
    void onResult(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements AuthResultCallback {
        public static final String DESCRIPTOR = "callback.AuthResultCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local callback behind the binder; a binder of another process has no callback here. */
        public static AuthResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AuthResultCallback ? (AuthResultCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
