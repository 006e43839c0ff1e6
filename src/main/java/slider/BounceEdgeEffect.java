package slider;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import animation.BounceAnimation;
import animation.EdgeAnimationState;
import bounce.BounceConfig;
import bounce.BounceEffectController;

/**
 * Edge effect that moves the whole RecyclerView instead of drawing a glow: pulling at an edge
 * translates the list away from that edge, and releasing (or a fling hitting the edge) springs it
 * back to rest.
 */
public class BounceEdgeEffect extends EdgeEffect {
    public final RecyclerView view;
    public final int direction;
    public final BounceConfig config;
    public final boolean vertical;
    // +1 when a pull moves the list toward positive translation (top and left edges)
    public final int sign;
    public final BounceAnimation animation;
    /** Follows the translation; a listener bound here moves along with the list. */
    public final overscroll.EdgeAnimationState animationState = new overscroll.EdgeAnimationState();
    /** Share of the largest translation, from 0 at rest to 1. */
    public final EdgeAnimationState progressState = new EdgeAnimationState();

    public BounceEdgeEffect(RecyclerView view, int direction, BounceConfig config) {
        super(view.getContext());
        this.view = view;
        this.direction = direction;
        this.config = config != null ? config : new BounceConfig();
        this.vertical = direction == RecyclerView.EdgeEffectFactory.DIRECTION_TOP
                || direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM;
        this.sign = direction == RecyclerView.EdgeEffectFactory.DIRECTION_TOP
                || direction == RecyclerView.EdgeEffectFactory.DIRECTION_LEFT ? 1 : -1;
        this.animation = new BounceAnimation(view, vertical, this.config.stiffness, this.config.dampingRatio);
        this.animation.listener = this::onTranslation;
    }

    private void onTranslation(float translation) {
        animationState.dispatch(translation);
        float max = maxDistance();
        progressState.setProgress(max > 0 ? Math.min(1f, Math.abs(translation) / max) : 0f);
    }

    private float size() {
        return vertical ? view.getHeight() : view.getWidth();
    }

    private float maxDistance() {
        return size() * config.maxDistanceRatio;
    }

    // The factory of the list, when it tracks its effects, stops the other edges' bounces
    private void stopOtherEdges() {
        RecyclerView.EdgeEffectFactory factory = view.getEdgeEffectFactory();
        if (factory instanceof BounceEffectController) {
            BounceEffectController controller = (BounceEffectController) factory;
            if (controller.isEdgeAnimating(this)) {
                controller.cancelAnimations();
            }
        }
    }

    /**
     * Moves the list by deltaDistance (a share of its size, positive away from the edge) and
     * returns the share actually taken.
     */
    private float pull(float deltaDistance) {
        float size = size();
        if (size <= 0) {
            return 0f;
        }
        stopOtherEdges();
        animation.cancel();
        float before = Math.max(0f, sign * animation.getTranslation());
        float after = before + deltaDistance * size * config.pullFactor;
        after = Math.max(0f, Math.min(maxDistance(), after));
        animation.setTranslation(sign * after);
        return (after - before) / (size * config.pullFactor);
    }

    @Override
    public void onPull(float deltaDistance) {
        pull(deltaDistance);
    }

    @Override
    public void onPull(float deltaDistance, float displacement) {
        pull(deltaDistance);
    }

    @Override
    public float onPullDistance(float deltaDistance, float displacement) {
        return pull(deltaDistance);
    }

    @Override
    public float getDistance() {
        float size = size();
        return size > 0 ? Math.abs(animation.getTranslation()) / (size * config.pullFactor) : 0f;
    }

    @Override
    public void onRelease() {
        if (!animation.running && animation.getTranslation() != 0f) {
            animation.start(0f);
        }
    }

    @Override
    public void onAbsorb(int velocity) {
        stopOtherEdges();
        animation.cancel();
        animation.start(sign * velocity * config.flingFactor);
    }

    @Override
    public boolean isFinished() {
        return !animation.running && animation.getTranslation() == 0f;
    }

    @Override
    public void finish() {
        animation.cancel();
        if (animation.getTranslation() != 0f) {
            animation.setTranslation(0f);
        }
    }

    @Override
    public boolean draw(Canvas canvas) {
        // Nothing is drawn: the list itself is translated, and the spring drives its own frames.
        return false;
    }
}
