// Stand-in for the vendor HubSDK's ITranServiceManagerAdapter: the service-manager adapter contract the tree's class implements.
package com.transsion.hubsdk.interfaces.os;

import android.os.IBinder;

public interface ITranServiceManagerAdapter {
    IBinder checkService(String name);

    String[] listServices();
}
