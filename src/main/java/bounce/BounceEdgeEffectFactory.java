/*
 * Supplies a RecyclerView with one BounceEdgeEffect per side, each built with whatever config
 * holds at that moment, and keeps the newest instance per side in the public fields.
 * cancelAnimations then reaches every side created so far, while isEdgeAnimating reports only on
 * the top and bottom effects.
 */
package bounce;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import animation.BounceAnimation;
import slider.BounceEdgeEffect;

/**
 * Custom factory for creating EdgeEffect on each RecyclerView side.
 */
public final class BounceEdgeEffectFactory extends RecyclerView.EdgeEffectFactory implements BounceEffectController {
    public BounceEdgeEffect leftEffect;
    public BounceEdgeEffect rightEffect;
    public BounceEdgeEffect topEffect;
    public BounceEdgeEffect bottomEffect;
    public BounceConfig config;

    @Override
    public final EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
        // Each call replaces the stored field for that side, so the fields always hold the most
        // recently created effect for each direction.
        switch (direction) {
            case RecyclerView.EdgeEffectFactory.DIRECTION_TOP:
                topEffect = new BounceEdgeEffect(view, direction, config);
                return topEffect;
            case RecyclerView.EdgeEffectFactory.DIRECTION_LEFT:
                leftEffect = new BounceEdgeEffect(view, direction, config);
                return leftEffect;
            case RecyclerView.EdgeEffectFactory.DIRECTION_RIGHT:
                rightEffect = new BounceEdgeEffect(view, direction, config);
                return rightEffect;
            case RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM:
                bottomEffect = new BounceEdgeEffect(view, direction, config);
                return bottomEffect;
            default:
                // An unrecognised direction falls back to the platform default effect, which is
                // neither a BounceEdgeEffect nor stored in any field.
                return super.createEdgeEffect(view, direction);
        }
    }

    @Override
    public final void cancelAnimations() {
        // Sides the RecyclerView has not yet asked for are still null and are skipped.
        if (leftEffect != null) {
            leftEffect.animation.cancel();
        }
        if (rightEffect != null) {
            rightEffect.animation.cancel();
        }
        if (topEffect != null) {
            topEffect.animation.cancel();
        }
        if (bottomEffect != null) {
            bottomEffect.animation.cancel();
        }
    }

    @Override
    public final boolean isEdgeAnimating(BounceEdgeEffect requestFrom) {
        // Only the vertical edges are consulted; left and right effects never affect the result.
        boolean isAnimating = false;
        // The caller's own effect is excluded so it cannot see itself as busy: if only top is
        // running, a call from top returns false while a call from bottom returns true.
        if (topEffect != null && topEffect != requestFrom) {
            BounceAnimation animation = topEffect.animation;
            // A missing animation counts as not running.
            isAnimating |= animation != null ? animation.running : false;
        }

        if (bottomEffect != null && bottomEffect != requestFrom) {
            BounceAnimation animation = bottomEffect.animation;
            isAnimating |= animation != null ? animation.running : false;
        }
        return isAnimating;
    }
}
