package com.transsion.calendar.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import calendar.accessibility.CalendarViewController;

/**
 * What the month and the week pager share: the shared settings, one page view of the chosen
 * class per position, moving by code without selecting anything, and making the pages again.
 */
public abstract class BasePager<V extends BaseView> extends ViewPager {
    public CalendarViewController delegate;
    /** Set while the pager is moved by code, so the page change selects nothing. */
    public boolean syncing;
    private boolean rebuild;
    private final Class<V> pageType;

    protected BasePager(Context context, AttributeSet attrs, Class<V> pageType) {
        super(context, attrs);
        this.pageType = pageType;
    }

    public void setup(CalendarViewController delegate) {
        this.delegate = delegate;
        setAdapter(new PageAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageSelected(position);
            }
        });
    }

    /** The shown page changed (by the user, or by code while syncing). */
    protected abstract void pageSelected(int position);

    /** How many pages the range holds. */
    protected abstract int pageCount();

    /** The page view class the settings name. */
    protected abstract Class<?> pageClass();

    /** The page used when the named class cannot be made. */
    protected abstract V defaultPage();

    /** Shows the page's month or week in the view. */
    protected abstract void bindPage(V page, int position);

    /** Moves to the page without selecting anything; a page outside the range is left alone. */
    protected final void showPage(int position, boolean smooth) {
        if (position < 0 || position >= pageCount()) {
            return;
        }
        syncing = true;
        setCurrentItem(position, smooth);
        syncing = false;
    }

    /** Today changed: the live pages mark the new day. */
    public void refreshCurrentDate() {
        notifyDataChanged();
    }

    /** Builds the live pages again (today, first day of week, offsets) and redraws them. */
    public void notifyDataChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (pageType.isInstance(child)) {
                pageType.cast(child).setup(delegate);
            }
        }
        requestLayout();
    }

    /** Makes every page again: after a new view class or first day of the week. */
    public void rebuildPages() {
        if (getAdapter() == null) {
            return;
        }
        rebuild = true;
        getAdapter().notifyDataSetChanged();
        rebuild = false;
    }

    private V createView() {
        try {
            return pageType.cast(pageClass().getConstructor(Context.class).newInstance(getContext()));
        } catch (Exception e) {
            return defaultPage();
        }
    }

    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return rebuild ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            V view = createView();
            view.setTag(position);
            view.setup(delegate);
            bindPage(view, position);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
