package animation;

/**
 * Progress of one edge's bounce, from 0 (at rest) to 1 (pulled to the full distance), handed to a
 * sink on every change.
 */
public final class EdgeAnimationState {

    public interface ProgressSink {
        void onProgress(float progress);
    }

    public ProgressSink sink;
    public float progress;

    public void setProgress(float value) {
        progress = value;
        ProgressSink progressSink = sink;
        if (progressSink != null) {
            progressSink.onProgress(value);
        }
    }
}
