/*
 * Restarts the fragment's event query when a dialog button is clicked. It first cancels pending
 * work under the event loader's request code with kind 2. It then starts a new observable job with
 * the loader's current events, its query task, and the loader itself as callback.
 */
package com.android.calendar.settings;

import android.content.DialogInterface;

import app.calendar2.ContentWorkHandler;
import app.calendar2.EventListManager;
import app.calendar2.EventQueryTask;

import com.transsion.calendar.events.bean.EventInfo;

import java.util.List;

public final class SyncConfirmClickListener implements DialogInterface.OnClickListener {
  public final CalendarSettingFragment fragment;

  public SyncConfirmClickListener(CalendarSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    EventListManager eventListManager = this.fragment.eventLoader;
    ContentWorkHandler contentWorkHandler = ContentWorkHandler.instance;
    contentWorkHandler.cancel(eventListManager.requestCode, 2);
    int requestCode = eventListManager.requestCode;
    List<EventInfo> events = eventListManager.events;
    // The query task is created only on the first click and reused by later ones.
    if (eventListManager.loader == null) {
      eventListManager.loader = new EventQueryTask(eventListManager);
    }

    contentWorkHandler.startObservable(requestCode, 2, events, eventListManager.loader,
            eventListManager);
  }
}
