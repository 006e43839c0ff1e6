package app.alarm;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.util2.LogUtils;

/**
 * Plays the alarm ringtone on its own thread; PlayerHandler runs the messages (1 play, 2 stop,
 * 3 volume step) posted through postMessage.
 */
public final class AsyncRingtonePlayer {
    public final Context context;
    public final Handler handler;
    /** Length of the volume ramp from silence to full volume, in ms; 0 plays at full volume. */
    public long volumeRamp;
    public Playback playback;

    public AsyncRingtonePlayer(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("ringtone-player");
        thread.start();
        this.handler = new PlayerHandler(this, thread.getLooper());
    }

    public final void postMessage(int what, long delayMillis) {
        synchronized (this) {
            this.handler.sendMessageDelayed(this.handler.obtainMessage(what), delayMillis);
        }
    }

    /** The player's playback, created on first use; only the handler thread touches it. */
    public static Playback getPlayer(AsyncRingtonePlayer ringtonePlayer) {
        if (ringtonePlayer.playback == null) {
            ringtonePlayer.playback = new Playback(ringtonePlayer.context);
        }
        return ringtonePlayer.playback;
    }

    /** A looping MediaPlayer on the alarm stream playing the default alarm sound. */
    public static final class Playback {
        public final Context context;
        public MediaPlayer mediaPlayer;
        public long rampStart;
        public long rampLength;

        public Playback(Context context) {
            this.context = context;
        }

        /** Starts the sound; true when the volume still has to be ramped up by adjustVolume. */
        public final boolean play(long volumeRamp) {
            stop();
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this.context, RingtoneManager.TYPE_ALARM);
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            // A muted alarm stream plays nothing.
            if (uri == null || audioManager == null || audioManager.getStreamVolume(AudioManager.STREAM_ALARM) == 0) {
                return false;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                player.setDataSource(this.context, uri);
                player.setLooping(true);
                player.prepare();
                this.rampLength = Math.max(0L, volumeRamp);
                this.rampStart = SystemClock.elapsedRealtime();
                float volume = this.rampLength > 0L ? 0.0f : 1.0f;
                player.setVolume(volume, volume);
                audioManager.requestAudioFocus(null, AudioManager.STREAM_ALARM,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                player.start();
            } catch (Exception e) {
                LogUtils.errorWithThrowable("AsyncRingtonePlayer play failed", e);
                player.release();
                return false;
            }
            this.mediaPlayer = player;
            return this.rampLength > 0L;
        }

        /** Raises the volume along the ramp; false once full volume is reached. */
        public final boolean adjustVolume() {
            MediaPlayer player = this.mediaPlayer;
            if (player == null || this.rampLength <= 0L) {
                return false;
            }
            float fraction = (SystemClock.elapsedRealtime() - this.rampStart) / (float) this.rampLength;
            if (fraction >= 1.0f) {
                player.setVolume(1.0f, 1.0f);
                return false;
            }
            player.setVolume(fraction, fraction);
            return true;
        }

        public final void stop() {
            MediaPlayer player = this.mediaPlayer;
            if (player == null) {
                return;
            }
            this.mediaPlayer = null;
            player.stop();
            player.release();
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
            }
        }
    }
}
