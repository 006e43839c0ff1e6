package overscroll;

/**
 * Slot for the one listener that follows an edge effect's translation while it is pulled and while
 * it bounces back.
 */
public final class EdgeAnimationState {

    public interface ProgressSink {
        void onTranslationChanged(float translation);
    }

    public ProgressSink sink;
    public float translation;

    public boolean isBound() {
        return sink != null;
    }

    public void bind(ProgressSink progressSink) {
        sink = progressSink;
        // A newly bound listener starts from the current translation.
        if (progressSink != null) {
            progressSink.onTranslationChanged(translation);
        }
    }

    public void unbind() {
        sink = null;
    }

    public void dispatch(float value) {
        translation = value;
        ProgressSink progressSink = sink;
        if (progressSink != null) {
            progressSink.onTranslationChanged(value);
        }
    }
}
