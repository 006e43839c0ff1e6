package com.transsion.calendar.common.adapter.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class TopLinearLayoutManager extends LinearLayoutManager {

    /**
     * Always vertical, since no context or attributes are available here.
     */
    public TopLinearLayoutManager() {
        super(VERTICAL);
    }

    /**
     * Used for layout inflation, so orientation comes from the XML attributes.
     */
    public TopLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
