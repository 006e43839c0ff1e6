// Stand-in for the vendor HubSDK's TranAudioManager: only the audio-mode listener type the code passes on.
package com.transsion.hubsdk.api.media;

public class TranAudioManager {
    public interface ITranAudioModeChangeListener {
        void onAudioModeChange(int mode, String pkg);
    }
}
