package com.android.calendar.main;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The "no more" footer of a paged list: shown once, after the last item, when no load is running.
 */
public final class ListFooterController {
    public boolean footerShown;
    public int pendingLoads;
    public final FooterAdapter adapter;

    public ListFooterController(RecyclerView.Adapter<?> target, List<?> items) {
        this.adapter = new FooterAdapter(target, items);
    }

    public int pendingCount() {
        return pendingLoads;
    }

    public static final class FooterAdapter {
        public List<?> items;
        public final Observable observable;

        public FooterAdapter(RecyclerView.Adapter<?> target, List<?> items) {
            this.items = items;
            this.observable = new Observable(target);
        }
    }

    /** Passes item notifications to the list's adapter. */
    public static final class Observable {
        public final RecyclerView.Adapter<?> target;

        public Observable(RecyclerView.Adapter<?> target) {
            this.target = target;
        }

        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (target != null) {
                target.notifyItemRangeInserted(positionStart, itemCount);
            }
        }
    }
}
