/*
 * Deletes the events the user marked in ImportantDayFragment's list and updates the screen without
 * waiting for the provider. One pass over the adapter items builds the provider delete operations
 * and the list of deleted ids. The operations go out as one batch through ContentWorkHandler. A
 * sound plays, and the adapter list is rebuilt without those ids, leaving select mode. Any
 * ImportantDayFragment in the hosting AllInOneActivity then reloads, and alerts are refreshed.
 */
package com.android.calendar.main;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.main.presenter.ImportantDayPresenter;
import com.transsion.calendar.alert.AlertManager;
import com.transsion.calendar.events.bean.EventInfo;
import app.calendar.events.EventItem;
import kotlin.jvm.functions.Function1;
import app.calendar2.ContentWorkHandler;
import sound.SoundManager;
import app.calendar.events.ImportantDayAdapter;
import app.util2.AppHolder;
import wrappers.BatchCallback;

import java.util.ArrayList;
import java.util.List;

public final class DeleteSelectedEventsAction implements Function1 {

    public final ImportantDayFragment fragment;

    public DeleteSelectedEventsAction(ImportantDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        Context context = (Context) o;
        ArrayList operations = new ArrayList<>();
        List items = fragment.adapter.items;
        ArrayList deletedIds = new ArrayList<>();
        // Selection is read from each EventInfo's isSelect flag. Every selected item yields one
        // delete on its Events URI and one id entry, so the two lists stay in the same order.
        for (int i = 0; i < items.size(); i++) {
            EventInfo eventInfo = ((EventItem) items.get(i)).data;
            if (eventInfo.isSelect()) {
                operations.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                        eventInfo.eventId)).build());
                deletedIds.add(Long.valueOf(eventInfo.eventId));
            }
        }
        ImportantDayPresenter presenter = (ImportantDayPresenter) fragment.presenter;
        // The batch is keyed by the presenter's requestId and is sent to the
        // "com.android.calendar" authority with a fresh BatchCallback.
        ContentWorkHandler.INSTANCE.startBatch(presenter.requestId, 2, "com.android.calendar", operations, new BatchCallback());
        SoundManager.play(AppHolder.getContext());
        ImportantDayAdapter listAdapter = fragment.adapter;
        // The kept list is filtered by deleted id, not by isSelect. For example, with items whose
        // ids are 5, 7 and 9 and only 7 selected, remaining holds 5 and 9.
        ArrayList remaining = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            EventItem eventItem = (EventItem) items.get(i);
            if (!deletedIds.contains(Long.valueOf(eventItem.data.eventId))) {
                remaining.add(eventItem);
            }
        }
        listAdapter.items = remaining;
        listAdapter.selectMode = false;
        // The reload only happens when the context passed in is an AllInOneActivity. Every
        // ImportantDayFragment among its fragments reloads, not just the one this action holds.
        if (context instanceof AllInOneActivity) {
            List<Fragment> fragments = ((AllInOneActivity) context).getSupportFragmentManager().getFragments();
            if (fragments.size() > 0) {
                for (Fragment item : fragments) {
                    if (item instanceof ImportantDayFragment) {
                        ((ImportantDayFragment) item).loadData();
                    }
                }
            }
        }
        AlertManager.INSTANCE.refresh();
        return null;
    }
}
