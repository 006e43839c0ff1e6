package app.calendar.dispatch;

import androidx.lifecycle.ViewModel;

/** The search screen's state that outlives a configuration change: the query typed so far. */
public final class SearchViewModel extends ViewModel {
    /** The search text, at most 100 characters; null until the screen has read its intent. */
    public String query;
}
