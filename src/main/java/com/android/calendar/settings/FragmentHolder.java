/*
 * Wraps a settings fragment as an event-list change listener and declares no methods itself.
 */
package com.android.calendar.settings;

import app.calendar2.EventListManager;

public final class FragmentHolder implements EventListManager.OnEventsChangedListener {
  public final CalendarSettingFragment fragment;

  public FragmentHolder(CalendarSettingFragment fragment) {
    this.fragment = fragment;
  }
}
