package com.android.calendar.settings;

import android.view.View;
import android.widget.AdapterView;

/** The settings choice dialog's focused item (keyboard or d-pad) is kept as the checked one. */
public final class SettingChoiceSelectListener implements AdapterView.OnItemSelectedListener {
    public final CalendarSettingFragment fragment;

    public SettingChoiceSelectListener(CalendarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.checkedItem = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
