/*
 * Declares what a widget list adapter supplies: item count, ids, view types, row views and a
 * loading view.
 */
package calendar.widget;

import android.widget.RemoteViews;

public interface RemoteViewsFactory {

    void hasStableIds();

    int getViewTypeCount();

    long getItemId(int position);

    RemoteViews getViewAt(int position);

    void onDataSetChanged();

    RemoteViews getLoadingView();

    int getCount();
}
