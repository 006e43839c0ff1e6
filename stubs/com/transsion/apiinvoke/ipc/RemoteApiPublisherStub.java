// Stand-in for the vendor ApiInvoke SDK's RemoteApiPublisherStub: a local binder offered to the subscribe bus; no remote side calls it.
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class RemoteApiPublisherStub extends Binder implements IInterface {
    public RemoteApiPublisherStub() {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
