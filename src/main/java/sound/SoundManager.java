package sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The sound played when events are deleted: the system's delete key-press effect, which follows
 * the user's touch-sound setting and the ringer mode.
 */
public final class SoundManager {
    public static SoundPool soundPool;

    private SoundManager() {
    }

    /** Prepares the sound pool for the deletion sound (once). */
    public static synchronized void initialize(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
        }
    }

    public static void prepare(Context context) {
        initialize(context);
    }

    public static void play(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
        }
    }
}
