package app.footer;

import android.text.TextUtils;
import android.view.View;

import com.transsion.widgetslib.widget.SearchBar;

/**
 * description: Query view clear listener
 */
public final class SearchBarClearClickListener implements View.OnClickListener {

    private final SearchBar searchBar;

    public SearchBarClearClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        // An already empty field is left alone, so clearing it does not fire a needless text
        // change.
        if (!TextUtils.isEmpty(searchBar.queryView.getText()) || searchBar.queryView.length() > 0) {
            // Clearing the content brings back the default prompt text
            searchBar.queryView.setText(null);
        }
    }
}
