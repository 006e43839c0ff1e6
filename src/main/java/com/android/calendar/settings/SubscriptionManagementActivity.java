/*
 * Hosts subscription management with a fixed layout, reports its feature as disabled, and applies
 * the navigation bar color both after super.onCreate and in attachPresenter.
 */
package com.android.calendar.settings;

import android.os.Bundle;

import com.android.calendar.base.ui.BaseActivity;

public class SubscriptionManagementActivity extends BaseActivity {
    @Override
    public final boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return 2131492903;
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
