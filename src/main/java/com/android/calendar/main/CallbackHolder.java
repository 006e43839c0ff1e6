/*
 * Keeps an ImportantDayFragment reference as an ItemLongClickListener and adds no method bodies of
 * its own.
 */
package com.android.calendar.main;

import listeners.ItemLongClickListener;

public final class CallbackHolder
        implements ItemLongClickListener {
    public final ImportantDayFragment fragment;

    public CallbackHolder(ImportantDayFragment importantDayFragment) {
        fragment = importantDayFragment;
    }

}
