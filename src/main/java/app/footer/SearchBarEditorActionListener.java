/*
 * Editor-action handler for the search bar. Any IME action hides the soft keyboard from the bar's
 * window and is reported as handled.
 */
package app.footer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.transsion.widgetslib.widget.SearchBar;

public final class SearchBarEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchBar searchBar;

    public SearchBarEditorActionListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager manager = (InputMethodManager) searchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides soft keyboard
        manager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
        // Returning true consumes the action, so the editor's default handling for it does not
        // run.
        return true;
    }
}
