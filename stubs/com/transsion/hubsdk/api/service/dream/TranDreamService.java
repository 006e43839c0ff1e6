// Stand-in for the vendor HubSDK's TranDreamService: only the dream-service handle the code detaches.
package com.transsion.hubsdk.api.service.dream;

public class TranDreamService {
    public interface ITranDreamService {
        void detach();
    }
}
