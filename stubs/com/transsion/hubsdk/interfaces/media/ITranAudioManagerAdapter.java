// Stand-in for the vendor HubSDK's ITranAudioManagerAdapter: the audio adapter contract the tree's manager implements.
package com.transsion.hubsdk.interfaces.media;

import com.transsion.hubsdk.api.media.TranAudioManager;

public interface ITranAudioManagerAdapter {
    String getCurrentAudioFocusPackageName();

    void registerAudioModeChangeListeners(String pkg, TranAudioManager.ITranAudioModeChangeListener listener);

    void setRingerModeInternal(String pkg, int ringerMode);

    void unregisterAudioModeChangeListeners(String pkg);
}
