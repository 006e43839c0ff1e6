/*
 * Forwards clicks to the search bar's secondaryClickListener. The listener is read at click time,
 * so one set later still gets clicks. With none set, the click is ignored.
 */
package app.footer;

import android.view.View;

import com.transsion.widgetslib.widget.SearchBar;

public final class SearchBarSecondaryClickListener implements View.OnClickListener {

    private final SearchBar searchBar;

    public SearchBarSecondaryClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View view) {
        if (searchBar.secondaryClickListener != null) {
            searchBar.secondaryClickListener.onClick(view);
        }
    }
}
