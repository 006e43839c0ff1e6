/*
 * Runnable that, when run, calls enterSearch() on the SearchAnimManager singleton.
 */
package app.calendar.dispatch;

import com.android.calendar.SearchActivity;

import search.anim.SearchAnimManager;

public final class CacheClearTask implements Runnable {
    @Override
    public final void run() {
        int i = SearchActivity.DEFAULT_VALUE;
        SearchAnimManager.getInstance().enterSearch();
    }
}
