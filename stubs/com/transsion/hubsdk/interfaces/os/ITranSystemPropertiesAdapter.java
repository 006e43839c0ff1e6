// Stand-in for the vendor HubSDK's ITranSystemPropertiesAdapter: the system-properties adapter contract the tree's class implements.
package com.transsion.hubsdk.interfaces.os;

import android.os.RemoteException;

public interface ITranSystemPropertiesAdapter {
    void set(String key, String val) throws RemoteException;

    String get(String key, String def) throws RemoteException;

    int getInt(String key, int def) throws RemoteException;

    long getLong(String key, long def) throws RemoteException;

    boolean getBoolean(String key, boolean def) throws RemoteException;
}
