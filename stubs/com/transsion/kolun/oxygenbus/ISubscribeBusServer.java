// Stand-in for the vendor Kolun OxygenBus SDK's ISubscribeBusServer: the binder interface of the OxygenBus service, which an ordinary phone does not run.
package com.transsion.kolun.oxygenbus;

import android.os.IInterface;
import android.os.RemoteException;

import com.transsion.apiinvoke.ipc.RemoteApiPublisherStub;

public interface ISubscribeBusServer extends IInterface {
    IInterface findSubscribe(String processWithPid, String name) throws RemoteException;

    void registerSubscribeManager(String processWithPid, String name, RemoteApiPublisherStub publisher) throws RemoteException;

    void unRegisterSubscribeManager(String processWithPid, String name) throws RemoteException;
}
