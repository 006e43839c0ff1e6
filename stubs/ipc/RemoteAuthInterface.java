// Stand-in for the vendor PalmID SDK's auth-service binder interface: served locally only, as no remote side exists.
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteAuthInterface extends IInterface {
    void authorize(Bundle bundle, AuthResultCallback callback) throws RemoteException;

    void getUserInfo(Bundle bundle, AuthResultCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements RemoteAuthInterface {
        public Stub() {
            attachInterface(this, "ipc.RemoteAuthInterface");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
