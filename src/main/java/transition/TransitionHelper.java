package transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

/**
 * Hands a picture of the screen being left to the screen that opens next, so that it can fade from
 * it (actionPolicy 1: the next activity opens without a window animation).
 */
public final class TransitionHelper {
    private static final TransitionHelper INSTANCE = new TransitionHelper();

    public int actionPolicy;
    public Bitmap snapshot;

    private TransitionHelper() {
    }

    public static TransitionHelper getInstance() {
        return INSTANCE;
    }

    public void setActionPolicy(int policy) {
        this.actionPolicy = policy;
    }

    /** Draws the container as it shows now; a container not laid out yet gives no picture. */
    public void capture(ViewGroup container) {
        if (container == null || container.getWidth() <= 0 || container.getHeight() <= 0) {
            snapshot = null;
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        snapshot = bitmap;
    }

    /** Takes the picture once; the caller owns it. */
    public Bitmap takeSnapshot() {
        Bitmap bitmap = snapshot;
        snapshot = null;
        return bitmap;
    }
}
