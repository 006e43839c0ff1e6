/*
 * Lays out and measures a view that sits below an AppBarLayout inside a CoordinatorLayout.
 * Subclasses find the header among the view's dependencies. Measuring gives the view the parent
 * height plus the header's overlay height. For SearchBar.ScrollingViewBehavior it keeps that full
 * size and shifts the view up by the header height; otherwise it subtracts the header height.
 * Layout places the view under the header's bottom edge, shifted up by an optional overlap, and
 * records the resulting offset in layoutOffset. When no header is found, both steps fall back to
 * the CoordinatorLayout defaults.
 */
package appbar.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.ArrayList;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class OverlayHeaderBehavior extends EventSpan<View> {
    /**
     * Both rects are reused across layout passes instead of being allocated each time.
     */
    public final Rect childRect = new Rect();
    public final Rect outRect = new Rect();

    /**
     * The distance from the header's bottom to the child's laid-out top, before the overlap is
     * applied; it is zero when there is no header.
     */
    public int layoutOffset = 0;
    /**
     * The most pixels the child may be pulled up over the header; 0 turns overlap off.
     */
    public int overlapPercent;

    public OverlayHeaderBehavior() {
    }

    /**
     * Receives a fresh copy of the child's dependencies and returns null when there is no header.
     */
    public abstract AppBarLayout findAppBarLayout(ArrayList dependencies);

    @SuppressWarnings("UnusedVariable")
    public float getOverlapRatio(View header) {
        return 1;
    }

    @SuppressWarnings("UnusedParameters")
    public int getOverlayHeight(View itemView) {
        return itemView.getMeasuredHeight();
    }

    @Override
    public final void layoutChild(CoordinatorLayout parent, View view, int layoutDirection) {
        // The dependency list is copied before it is handed to the subclass.
        View header = findAppBarLayout(new ArrayList(parent.getDependencies(view)));
        if (header != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            Rect childRect = this.childRect;
            // The frame starts at the header's bottom and is one header-bottom taller than the
            // parent's content area, so the child can reach below the visible parent.
            childRect.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    header.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);

            WindowInsetsCompat insets = parent.getLastWindowInsets();
            if (insets != null && ViewCompat.getFitsSystemWindows(parent)
                    && !ViewCompat.getFitsSystemWindows(view)) {
                // If we're set to handle insets but this child isn't, then it has been measured as
                // if there are no insets. We need to lay it out to match horizontally.
                childRect.left += insets.getSystemWindowInsetLeft();
                childRect.right -= insets.getSystemWindowInsetRight();
            }

            Rect outRect = this.outRect;
            // Places the measured child inside the frame using its gravity, resolved for the
            // layout direction.
            GravityCompat.apply(
                    resolveGravity(lp.gravity),
                    view.getMeasuredWidth(),
                    view.getMeasuredHeight(),
                    childRect,
                    outRect,
                    layoutDirection);

            int overlap = 0;
            // Overlap is ratio times overlapPercent, clamped to between 0 and overlapPercent. For
            // example, overlapPercent 20 and ratio 0.5 give 10, which lifts the child by 10 px.
            if (overlapPercent != 0) {
                float overlapRatio = getOverlapRatio(header);
                overlap = MathUtils
                        .clamp(
                                (int) (overlapRatio * overlapPercent),
                                /* min= */ 0,
                                overlapPercent);
            }

            // Both edges move up by the overlap, so the child keeps its height.
            view.layout(outRect.left, outRect.top - overlap, outRect.right, outRect.bottom - overlap);
            // With top gravity, outRect.top is header bottom plus topMargin, so this equals
            // topMargin; a margin of 8 gives 8.
            layoutOffset = outRect.top - header.getBottom();
        } else {
            // Without a header, let the parent lay the child out
            parent.onLayoutChild(view, layoutDirection);
            // The offset is reset when no header is found.
            layoutOffset = 0;
        }
    }

    /** Measures the child to fill the space below the header when its height is match_parent or wrap_content. */
    @Override
    public final boolean i(
            CoordinatorLayout parent,
            View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec) {

        // Only handle match_parent or wrap_content heights
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Returning false leaves measuring to CoordinatorLayout for fixed heights.
        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return false;
        }

        // With no header, the default measuring is used as well.
        AppBarLayout header = findAppBarLayout(new ArrayList(parent.getDependencies(child)));
        if (header == null) {
            return false;
        }

        int parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // The header's insets are added back so that its children measure without losing the inset
        // space. A spec size of 0 falls back to the parent's current height.
        if (parentHeight > 0) {
            if (ViewCompat.getFitsSystemWindows(header)) {
                // Prevent children within the AppBarLayout from taking up the inset space
                WindowInsetsCompat insets = parent.getLastWindowInsets();
                if (insets != null) {
                    parentHeight += insets.getSystemWindowInsetTop()
                            + insets.getSystemWindowInsetBottom();
                }
            }
        } else {
            // If the parent height can be whatever height it wants (0), just use our default
            parentHeight = parent.getHeight();
        }

        // This is a pixel size at this point; it becomes a measure spec only when passed to
        // onMeasureChild. For example, parent 2000, header 300 and overlay height 300 give 2300.
        int childHeightMeasureSpec = getOverlayHeight(header) + parentHeight;
        int headerHeight = header.getMeasuredHeight();
        // For SearchBar.ScrollingViewBehavior the child keeps 2300 and is shifted up 300.
        // Otherwise it drops to 2000 with no shift.
        if (this instanceof SearchBar.ScrollingViewBehavior) {
            // Offset the child so it starts above the header
            child.setTranslationY(-headerHeight);
        } else {
            // Otherwise the header comes first and takes its height from the child's space
            child.setTranslationY(0);
            childHeightMeasureSpec -= headerHeight;
        }

        // match_parent measures exactly to that size, while wrap_content uses it only as a cap.
        parent.onMeasureChild(
                child,
                parentWidthMeasureSpec,
                widthUsed,
                View.MeasureSpec.makeMeasureSpec(
                        childHeightMeasureSpec,
                        lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                                ? View.MeasureSpec.EXACTLY
                                : View.MeasureSpec.AT_MOST),
                0);
        // Returning true tells CoordinatorLayout this behavior measured the child.
        return true;
    }

    @SuppressWarnings("ResourceType")
    private static int resolveGravity(int gravity) {
        // NO_GRAVITY resolves to start and top, so an unset gravity pins the child under the
        // header.
        return gravity == Gravity.NO_GRAVITY ? Gravity.START | Gravity.TOP : gravity;
    }

    public OverlayHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
