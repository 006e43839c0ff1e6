// Stand-in for the vendor HubSDK's ITranAppmCallbackWrapper: the app-side listener for app-management (appm) events.
package com.transsion.hubsdk.api.appm;

import android.os.RemoteException;

public interface ITranAppmCallbackWrapper {
    void onAppmCallback(String eventId, String eventType) throws RemoteException;
}
