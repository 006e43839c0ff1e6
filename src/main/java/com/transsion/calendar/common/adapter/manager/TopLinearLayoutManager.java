package com.transsion.calendar.common.adapter.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class TopLinearLayoutManager extends LinearLayoutManager {

    /**
     * Always vertical, since no context or attributes are available here.
     */
    public TopLinearLayoutManager() {
        super(null, VERTICAL, false);
    }

    /**
     * Used for layout inflation, so orientation comes from the XML attributes.
     */
    public TopLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Puts the row at the top of the list (today's row of the agenda). */
    public void scrollToTodayPosition(int position) {
        scrollToIndex(position);
    }

    /** Puts the row at the top of the list; a negative position does nothing. */
    public void scrollToIndex(int position) {
        if (position >= 0) {
            scrollToPositionWithOffset(position, 0);
        }
    }
}
