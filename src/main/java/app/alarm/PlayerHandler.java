/*
 * Runs ringtone player commands on the given looper's thread. Play and volume messages can
 * schedule a follow-up volume message 50 ms later, which builds a self-repeating ramp. Stop calls
 * the player's stop once.
 */
package app.alarm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util2.LogUtils;

public final class PlayerHandler extends Handler {
    public final AsyncRingtonePlayer player;

    public PlayerHandler(AsyncRingtonePlayer ringtonePlayer, Looper looper) {
        super(looper);
        this.player = ringtonePlayer;
    }

    // Message 1 plays, 2 stops, 3 adjusts the volume.
    @Override
    public final void handleMessage(Message message) {
        try {
            int i = message.what;
            AsyncRingtonePlayer ringtonePlayer = this.player;
            if (i == 1) {
                // When play returns true, a ramp starts. Any queued message 3 is removed first, so
                // at most one adjustment is pending.
                if (AsyncRingtonePlayer.getPlayer(ringtonePlayer).play(ringtonePlayer.volumeRamp)) {
                    LogUtils.verbose("Adjusting volume.");
                    ringtonePlayer.handler.removeMessages(3);
                    ringtonePlayer.postMessage(3, 50L);
                }
                return;
            }
            if (i != 2) {
                if (i != 3) {
                    LogUtils.info("default");
                    return;
                }
                // The ramp continues every 50 ms while adjustVolume returns true and ends the
                // first time it returns false.
                if (AsyncRingtonePlayer.getPlayer(ringtonePlayer).adjustVolume()) {
                    LogUtils.verbose("Adjusting volume.");
                    ringtonePlayer.handler.removeMessages(3);
                    ringtonePlayer.postMessage(3, 50L);
                }
                return;
            }
            AsyncRingtonePlayer.getPlayer(ringtonePlayer).stop();
        } catch (Exception e) {
            LogUtils.errorWithThrowable("AsyncRingtonePlayer", e);
        }
    }
}
