package effect;

import observer.FootCallback;

/** The pull effect at a list's bottom: whether it runs, and who follows the pull's progress. */
public class FootEffectHelper {
    public boolean enabled;
    public FootCallback footListener;

    /** The bottom pull's progress (0 = released). */
    public void onFootPull(float progress) {
        if (enabled && footListener != null) {
            footListener.setProgress(progress);
        }
    }
}
