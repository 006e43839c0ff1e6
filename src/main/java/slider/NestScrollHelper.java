package slider;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import bounce.BounceEdgeEffectFactory;

/** Sets lists up for nested scrolling along one direction, with the bouncing edge effect. */
public final class NestScrollHelper {
    /** Whether lists get the bouncing edge effect at all. */
    public static boolean enabled = true;

    /**
     * Sets up nested scrolling of the view for the orientation (0 vertical, 1 horizontal); a
     * RecyclerView also gets the bouncing edge effect, whose edges follow its own orientation.
     */
    public static void b(View view, int orientation) {
        if (view == null) {
            return;
        }
        ViewCompat.setNestedScrollingEnabled(view, true);
        if (enabled && view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (!(recyclerView.getEdgeEffectFactory() instanceof BounceEdgeEffectFactory)) {
                recyclerView.setEdgeEffectFactory(new BounceEdgeEffectFactory());
            }
            recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }
    }

    /** Vertical nested scrolling for a custom scrolling view (its class names the view's kind in logs). */
    public static void attach(View view, Class<?> viewClass) {
        b(view, 0);
    }

    /** Vertical nested scrolling for a plain list (a preference screen's ListView). */
    public static void attach(View view) {
        b(view, 0);
    }

    /**
     * Nested scrolling of the view for the orientation (0 vertical, 1 horizontal); a list gets
     * back its overscroll effect (null for other views).
     */
    public static bounce.MediaPlayer attach(View view, int orientation) {
        b(view, orientation);
        return view instanceof RecyclerView ? new bounce.MediaPlayer(view) : null;
    }

    /** Vertical nested scrolling for a scrolling column (a ScrollView of a settings-like page). */
    public static void setupScrollView(View scrollView) {
        b(scrollView, 0);
    }

    /** Nested scrolling of a list for the orientation (0 vertical, 1 horizontal). */
    public static void setupRecyclerView(RecyclerView recyclerView, int orientation) {
        b(recyclerView, orientation);
    }
}
