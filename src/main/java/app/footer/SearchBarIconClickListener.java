/*
 * Forwards clicks to the search bar's iconClickListener. The listener is read at click time, so
 * one set later still gets clicks. With none set, the click is ignored.
 */
package app.footer;

import android.view.View;

import com.transsion.widgetslib.widget.SearchBar;

/**
 * description: Left icon listener
 */
public final class SearchBarIconClickListener implements View.OnClickListener {

    private final SearchBar searchBar;

    public SearchBarIconClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        if (searchBar.iconClickListener != null) {
            searchBar.iconClickListener.onClick(v);
        }
    }
}
