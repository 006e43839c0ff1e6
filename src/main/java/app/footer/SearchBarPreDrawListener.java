/*
 * One-shot pre-draw hook that runs once the search bar has been measured. It hides the back view,
 * records the end view's width and derives the query view's width and shift for back mode. If back
 * mode is pending, it switches the layout into back mode; either way it then refreshes the end
 * view state.
 */
package app.footer;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.transsion.widgetslib.util.FoldUtils;
import com.transsion.widgetslib.widget.SearchBar;

public final class SearchBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final SearchBar searchBar;


    public SearchBarPreDrawListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first, so this setup runs only before the first draw.
        searchBar.getViewTreeObserver().removeOnPreDrawListener(this);
        // Shifts the back view by minus its own width before hiding it.
        searchBar.backView.offsetLeftAndRight(-searchBar.getBackViewStaticWidth());
        searchBar.backView.setVisibility(View.GONE);
        searchBar.endViewStaticWidth = searchBar.endView.getMeasuredWidth();
        // Query view width reduction
        searchBar.moveDistance = searchBar.getBackViewStaticWidth() - searchBar.backViewMargin;
        // For example, a back width of 48 and a margin of 8 give moveDistance 40, and an end view
        // 300 wide gives a query width of 260.
        searchBar.queryViewWidth = searchBar.endViewStaticWidth - searchBar.moveDistance;
        // The back-mode layout is applied only when both the mode and the pending flag are set.
        if (searchBar.getIsBackMode() && searchBar.pendingBackMode) {
            searchBar.endView.setVisibility(View.GONE);
            searchBar.backView.setVisibility(View.VISIBLE);
            searchBar.queryView.setVisibility(View.VISIBLE);
            searchBar.updateBackModeLayout();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchBar.queryView.getLayoutParams();
            lp.width = searchBar.queryViewWidth;
            searchBar.queryView.setLayoutParams(lp);
            // Set offset distance
            float translateX = FoldUtils.isRtl() ? -searchBar.moveDistance : searchBar.moveDistance;
            // In right-to-left layouts the shift is negated, so the text and the icon move in the
            // mirrored direction.
            searchBar.queryView.setTranslationX(translateX);
            searchBar.queryIconView.setTranslationX(translateX);
        }
        // Runs in both cases, after the widths above have been set.
        searchBar.updateEndViewState();
        // Returning true lets the current frame draw.
        return true;
    }
}
