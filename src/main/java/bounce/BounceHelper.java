package bounce;

import android.view.View;
import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import slider.BounceEdgeEffect;
import slider.NestScrollHelper;
import slider.ProgressForwarder;
import slider.ProgressListener;

/**
 * Gives a list bouncing edges (BounceEdgeEffect) and hands the share of each pull to a listener
 * (through a BounceController), e.g. to dismiss a popup while the list is pulled.
 */
public final class BounceHelper extends RecyclerView.EdgeEffectFactory implements BounceEffectController {
    public final BounceEdgeEffectFactory factory = new BounceEdgeEffectFactory();
    public final BounceController controller = new BounceController();

    /** Bouncing edges and nested scrolling for the list (orientation 0 vertical, 1 horizontal). */
    public static BounceHelper attach(RecyclerView view, int orientation) {
        if (view == null) {
            return null;
        }
        NestScrollHelper.attach(view, orientation);
        BounceHelper helper = new BounceHelper();
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        view.setEdgeEffectFactory(helper);
        return helper;
    }

    public ProgressListener getListener() {
        return controller.progressListener;
    }

    public void setListener(ProgressListener listener) {
        controller.progressListener = listener;
    }

    @NonNull
    @Override
    public EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
        EdgeEffect effect = factory.createEdgeEffect(view, direction);
        if (effect instanceof BounceEdgeEffect) {
            ((BounceEdgeEffect) effect).progressState.sink = new ProgressForwarder(controller);
        }
        return effect;
    }

    @Override
    public void cancelAnimations() {
        factory.cancelAnimations();
    }

    @Override
    public boolean isEdgeAnimating(BounceEdgeEffect requestFrom) {
        return factory.isEdgeAnimating(requestFrom);
    }
}
