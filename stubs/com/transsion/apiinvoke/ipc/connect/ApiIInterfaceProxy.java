// Stand-in for the vendor ApiInvoke SDK's ApiIInterfaceProxy: only its binder-death callback type is used.
package com.transsion.apiinvoke.ipc.connect;

public class ApiIInterfaceProxy {
    public interface Callback {
        void binderDied();
    }
}
