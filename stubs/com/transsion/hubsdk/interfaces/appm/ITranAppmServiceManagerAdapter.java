// Stand-in for the vendor HubSDK's ITranAppmServiceManagerAdapter: the app-management adapter contract the tree's manager implements.
package com.transsion.hubsdk.interfaces.appm;

import com.transsion.hubsdk.api.appm.ITranAppmCallbackWrapper;

public interface ITranAppmServiceManagerAdapter {
    String getPolicyVersion(String packageName);

    void notifyClient(String eventId, String eventType);

    void registerAppmCallback(ITranAppmCallbackWrapper appmCallback);

    void sendEvent(String eventId, String eventType);

    void unregisterAppmCallback(ITranAppmCallbackWrapper appmCallback);
}
