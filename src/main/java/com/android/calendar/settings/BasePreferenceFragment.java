/*
 * Empty PreferenceFragment subclass that adds no fields or behavior of its own.
 */
package com.android.calendar.settings;

import android.preference.PreferenceFragment;

public class BasePreferenceFragment extends PreferenceFragment {
}
