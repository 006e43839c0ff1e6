/*
 * Handles the edit screen's toolbar action. It chooses a mode on the fragment's UpdateRunnable and
 * always posts that runnable to ThreadUtils. Events that can be neither modified nor responded to,
 * in calendars with access level 200 or more, get a reminders-only save: differences between
 * current and loaded reminders are queued as batch content operations, and a toast is shown.
 * Events that can be modified or responded to go through prepareForSave2 and, when it succeeds,
 * mode 3, with state 0 moved to 3.
 */
package com.android.calendar.event;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.calendar.dispatch.BatchOperationHelper;

import app.util2.ThreadUtils;
import app.util2.ToastUtils;

import com.android.calendar.R;

import java.util.ArrayList;

public final class EditEventMenuListener implements Toolbar.OnMenuItemClickListener {
    public final EditEventFragments fragments;

    public EditEventMenuListener(EditEventFragments editEventFragments) {
        this.fragments = editEventFragments;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        StringBuilder timeBuilder = EditEventFragments.timeBuilder;
        EditEventFragments editEventFragments = this.fragments;
        boolean isReadOnly = EventHelper.canModifyEvent(editEventFragments.getModel());
        EditEventFragments.UpdateRunnable updateRunnable = editEventFragments.updateRunnable;
        boolean canModify = true;
        if (!isReadOnly && !EventHelper.canRespond(editEventFragments.getModel())) {
            // Access levels below 200 turn off the reminders-only save, but mode 1 is still
            // posted.
            if (editEventFragments.getModel().mCalendarAccessLevel < 200) {
                canModify = false;
            }
            // All four conditions are required: an existing event id, loaded original event data,
            // and a successful prepareForSave2.
            if (canModify && editEventFragments.getModel().mId != -1 && editEventFragments.viewModel.reminderHolder.eventData.getValue() != null && editEventFragments.prepareForSave2()) {
                ArrayList<ContentProviderOperation> arrayList = new ArrayList<>(3);
                // Only when addReminderOperations reports work are the operations queued, hasAlarm
                // checked and the toast shown.
                if (EventHelper.addReminderOperations(arrayList, editEventFragments.getModel().mId, editEventFragments.getModel().mReminders, editEventFragments.viewModel.reminderHolder.eventData.getValue().mReminders, false)) {
                    Object lock = BatchOperationHelper.lock;
                    editEventFragments.getActivity();
                    BatchOperationHelper batchOperationHelper = new BatchOperationHelper();
                    // The reminder operations are queued on a new helper under the Calendars
                    // authority.
                    batchOperationHelper.queueOperations(0, CalendarContract.Calendars.CONTENT_URI.getAuthority(), arrayList);
                    Uri withAppendedId = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, editEventFragments.getModel().mId);
                    boolean hasReminders = editEventFragments.getModel().mReminders.size() > 0;
                    // hasAlarm is written only when the presence of reminders changed. For
                    // example, a stored event with hasAlarm true whose reminders were all removed
                    // gets hasAlarm 0.
                    if (hasReminders != editEventFragments.viewModel.reminderHolder.eventData.getValue().mHasAlarm) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("hasAlarm", Integer.valueOf(hasReminders ? 1 : 0));
                        batchOperationHelper.queueUpdate(0, withAppendedId, contentValues);
                    }
                    String string = editEventFragments.getString(R.string.saved);
                    // Drop a trailing full stop from the toast text
                    if (string.endsWith("。") || string.endsWith(".")) {
                        // "Saved." becomes "Saved"; the same applies to a trailing ideographic
                        // full stop.
                        int length = string.length() - 1;
                        if (length >= 0) {
                            string = string.substring(0, length);
                        }
                    }
                    ToastUtils.showToastText(string);
                }
                updateRunnable.mode = 1;
            } else {
                updateRunnable.mode = 1;
            }
        } else if (editEventFragments.prepareForSave2()) {
            // Only state 0 is moved to 3; any other state is left as is.
            if (editEventFragments.viewModel.reminderHolder.stateData.getValue().intValue() == 0) {
                editEventFragments.viewModel.reminderHolder.stateData.setValue(3);
            }
            updateRunnable.mode = 3;
        } else {
            updateRunnable.mode = 1;
        }
        // The runnable is posted rather than run inline, and the click is always reported as
        // handled.
        ThreadUtils.post(updateRunnable);
        return true;
    }
}
