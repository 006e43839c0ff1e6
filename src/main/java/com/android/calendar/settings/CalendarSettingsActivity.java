/*
 * Hosts the settings screen. It supplies the layout, opts out of edge-to-edge display, and applies
 * the navigation bar color both when the presenter is attached and after creation.
 */
package com.android.calendar.settings;

import com.android.calendar.R;
import android.os.Bundle;

import com.android.calendar.base.ui.BaseActivity;

public class CalendarSettingsActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final boolean isEdgeToEdge() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public final void attachPresenter() {
        applyNavigationBarColor();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyNavigationBarColor();
    }
}
