/*
 * Switch preference whose constructors all chain down to the four-argument one. A view built with
 * fewer arguments gets null attributes and 0 for defStyleAttr where none are given, plus a fixed
 * default style resource.
 */
package com.android.calendar.customWidget.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * Title: ItelSwitchPreference
 * <p>
 * Description: 自定义的switch
 * </p>
 */

public class ItelSwitchPreference extends SwitchPreference {



    public ItelSwitchPreference(Context context) {
        this(context, null);
    }

    public ItelSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItelSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {

        this(context, attrs, defStyleAttr, 2132017469);
    }

    public ItelSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
