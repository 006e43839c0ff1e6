// Stand-in for the vendor ApiInvoke SDK's RealRemoteConnection: no remote side exists, so a binder death has nothing to reset.
package com.transsion.apiinvoke.ipc.connect;

public class RealRemoteConnection {
    public static void m(RealRemoteConnection connection) {
    }
}
