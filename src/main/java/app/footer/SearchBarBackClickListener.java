/*
 * Click handler for the search bar's back action. With customBackEnabled, the click goes to the
 * bar's back listener if one is set. Otherwise the bar exits search.
 */
package app.footer;

import android.view.View;

import com.transsion.widgetslib.widget.SearchBar;

public final class SearchBarBackClickListener implements View.OnClickListener {

    private final SearchBar searchBar;

    public SearchBarBackClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        if (searchBar.customBackEnabled) {
            if (searchBar.backClickListener != null) {
                searchBar.backClickListener.onClick(v);
            }
        } else {
            searchBar.exitSearch();
        }
    }
}
