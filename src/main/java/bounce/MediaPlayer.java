package bounce;

import android.view.View;

import anim.BounceAnimator;
import effect.FootEffectHelper;
import slider.BounceEdgeEffect;
import slider.Filter;

/**
 * The overscroll effect of a list under a collapsing app bar: the bouncing edge effect applies
 * while the bar is not collapsed, and the list bounces once when the bar comes back to the top.
 */
public final class MediaPlayer extends FootEffectHelper implements Filter {
    public boolean closed;
    public boolean atTop;
    public boolean expanded;
    public boolean collapsed;
    public BounceAnimator animator;

    public MediaPlayer(View list) {
        this.animator = new BounceAnimator(list);
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public boolean accept(BounceEdgeEffect edgeEffect) {
        return enabled && !closed && !collapsed;
    }
}
