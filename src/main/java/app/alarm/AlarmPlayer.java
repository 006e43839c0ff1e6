/*
 * Stops the alarm's ringtone and vibration when the static started flag is set, and clears the
 * flag so repeated calls do nothing. The shared player is created on first need and is given a
 * stop message.
 */
package app.alarm;

import android.content.Context;
import android.os.Vibrator;

import app.util2.LogUtils;

public final class AlarmPlayer {
    public static AsyncRingtonePlayer player;
    /**
     * stop() acts only while this is true and resets it to false first.
     */
    public static boolean started;

    public static void stop(Context context) {
        if (started) {
            LogUtils.verbose("AlarmKlaxon.stop()");
            started = false;
            AsyncRingtonePlayer ringtonePlayer = null;
            // Lazily create the shared player.
            synchronized (AlarmPlayer.class) {
                if (player == null) {
                    player = new AsyncRingtonePlayer(context.getApplicationContext());
                }
                ringtonePlayer = player;
            }
            LogUtils.debug("Posting stop.");
            // Message 2 with no delay, which PlayerHandler treats as stop.
            ringtonePlayer.postMessage(2, 0L);
            ((Vibrator) context.getSystemService("vibrator")).cancel();
        }
    }
}
