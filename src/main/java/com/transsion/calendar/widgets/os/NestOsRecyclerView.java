/*
 * A RecyclerView that reads a nest_scroll flag from its attributes and, whenever its layout
 * manager or that flag changes, reports the list's scroll axis to NestScrollHelper.b: 1 for
 * horizontal and 0 for vertical. Reporting is skipped while the flag is false, when no layout
 * manager is set, or when the manager is not a linear or staggered grid one.
 */
package com.transsion.calendar.widgets.os;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.transsion.calendar.widgets.R;

import slider.NestScrollHelper;

public class NestOsRecyclerView extends RecyclerView {
    /**
     * Defaults to true when the attribute is absent. It is still false while super() runs, so a
     * setLayoutManager call made from the RecyclerView constructor does not report yet.
     */
    public boolean nestScrollSupport;

    public NestOsRecyclerView(Context context) {
        this(context, null);
    }

    public NestOsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestOsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets a theme style supply nest_scroll. The TypedArray is recycled
        // once the single value is read.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NestOsRecyclerView, defStyleAttr, 0);
        nestScrollSupport = a.getBoolean(R.styleable.NestOsRecyclerView_nest_scroll, true);
        a.recycle();

    }

    /**
     * 更新嵌套滑动直线方向
     * 竖直为垂直方向嵌套滑动
     * 水平为水平方向嵌套滑动
     */
    public final void updateNestScroll() {
        if (!nestScrollSupport) {
            return;
        }
        // setLayoutManager(null) ends here, since there is no orientation to report.
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // GridLayoutManager also takes this branch because it extends LinearLayoutManager. Any
        // other manager type leaves the helper uncalled.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int orientation = linearLayoutManager.getOrientation();
            if (orientation == RecyclerView.HORIZONTAL) {
                NestScrollHelper.b(this, 1);
            } else if (orientation == RecyclerView.VERTICAL) {
                NestScrollHelper.b(this, 0);
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int orientation = staggeredGridLayoutManager.getOrientation();
            if (orientation == RecyclerView.HORIZONTAL) {
                NestScrollHelper.b(this, 1);
            } else if (orientation == RecyclerView.VERTICAL) {
                NestScrollHelper.b(this, 0);
            }
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The update runs after super so that getLayoutManager already returns the new manager.
        super.setLayoutManager(layout);
        updateNestScroll();
    }

    /**
     * Setting false only stops later reports, because updateNestScroll returns before calling the
     * helper.
     */
    public void setNestScrollSupport(boolean nestScrollSupport) {
        this.nestScrollSupport = nestScrollSupport;
        updateNestScroll();
    }
}
