/*
 * Shows preference headers in a list with a custom row layout that adds an icon and hides empty
 * summaries. Headers loaded by loadHeadersFromResource are kept in a field and bound through
 * HeaderAdapter. onCreate binds them again after super.onCreate if they were loaded by then, and
 * attaches NestScrollHelper to the list view.
 */
package com.android.calendar.settings;

import com.android.calendar.R;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import slider.NestScrollHelper;

public class CustomPreferenceActivity extends PreferenceActivity {

    public List<Header> headers;

    @Override
    public final void loadHeadersFromResource(int resid, List<Header> target) {
        // Keeps the target list itself, so the adapter shows the same list object the framework
        // fills; an empty or null list sets no adapter.
        super.loadHeadersFromResource(resid, target);
        headers = target;
        if (target != null && target.size() > 0) {
            setListAdapter(new HeaderAdapter(this, headers));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Headers loaded before this point are bound again once the base setup has finished.
        if (headers != null && headers.size() > 0) {
            setListAdapter(new HeaderAdapter(this, headers));
        }
        ListView listView = getListView();
        if (listView != null) {
            NestScrollHelper.attach(listView);
        }
    }
    public static final class HeaderAdapter extends ArrayAdapter<Header> {
        public static final class HeaderViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView summary;
        }
        public final LayoutInflater inflater;

        public HeaderAdapter(Context context, List<Header> objects) {
            super(context, 0, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            View view;
            // View-holder recycling: a new row is inflated and its three views cached in the tag
            // once, and recycled rows reuse that holder.
            if (convertView == null) {
                view = inflater.inflate(R.layout.preference_header_item, parent, false);
                holder = new HeaderViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                holder.title = (TextView) view.findViewById(android.R.id.title);
                holder.summary = (TextView) view.findViewById(android.R.id.summary);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (HeaderViewHolder) view.getTag();
            }
            Header header = getItem(position);
            if (header != null) {
                holder.icon.setImageResource(header.iconRes);
                holder.title.setText(header.getTitle(getContext().getResources()));
                CharSequence summary = header.getSummary(getContext().getResources());
                // An empty or null summary hides the summary view, which also resets recycled rows
                // that showed one before.
                if (!TextUtils.isEmpty(summary)) {
                    holder.summary.setVisibility(View.VISIBLE);
                    holder.summary.setText(summary);
                } else {
                    holder.summary.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }
}
