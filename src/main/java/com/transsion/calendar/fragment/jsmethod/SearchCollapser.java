package com.transsion.calendar.fragment.jsmethod;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

/** Holds the web page's toolbar search (its menu item, view and listener) so it can be closed. */
public final class SearchCollapser {
    public final SearchHelper searchHelper = new SearchHelper();

    public static final class SearchHelper {
        public MenuItem searchItem;
        public SearchView searchView;
        public Object searchListener;
    }
}
