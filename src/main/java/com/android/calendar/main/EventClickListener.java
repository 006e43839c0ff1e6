/*
 * Opens the event detail screen when an agenda item is clicked. Only non-empty EventInfo items get
 * through, and the intent targets EventInfoActivity with the event's content URI and its original
 * begin and end times as extras.
 */
package com.android.calendar.main;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import com.transsion.calendar.model.callbacks.EventInfoActivity;
import com.transsion.calendar.events.bean.EventInfo;

import listeners.ItemClickListener;

public final class EventClickListener
        implements ItemClickListener {
    public final AgendaFragment fragment;

    public EventClickListener(AgendaFragment agendaFragment) {
        fragment = agendaFragment;
    }


    @Override
    public final void onItemClick(int n, View view, Object object) {
        // Any other item type, and a null item, is ignored.
        if (!(object instanceof EventInfo)) {
            return;
        }
        EventInfo eventInfo = (EventInfo) object;
        if (eventInfo.isEmpty()) {
            return;
        }
        // A fragment not attached to an activity returns null here, and the click is dropped.
        Context activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventInfo.eventId));
            intent.setClass(activity, EventInfoActivity.class);
            intent.setFlags(537001984);
            intent.putExtra("beginTime", eventInfo.originalBegin);
            intent.putExtra("endTime", eventInfo.originalEnd);
            activity.startActivity(intent);
        }
    }

}
