/*
 * Switch listener for reminder toggles, with two roles. Kind 0 turns reminders on or off in
 * EditEventFragments. When the user pressed the switch or an update is pending, it resets the
 * model's reminders to a single default, rebuilds the choice, selection and summary lists held in
 * the view model, and updates the reminder item's subtitle. Any other kind sets an
 * EventReminderActivity's no-reminder state and, for holiday entries, sends a tracking record of
 * the new state.
 */
package app.calendar.ui;

import android.content.res.Resources;
import android.util.Log;
import android.widget.CompoundButton;

import app.tracking.Tracker;
import app.widgets.listitem.OsListItemViewKt;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.event.EventReminderActivity;
import com.transsion.calendar.common.track.TrackEvent;
import com.transsion.calendar.events.bean.ReminderEntry;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final Object target;

   public ReminderSwitchListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      int kind = this.kind;
      Object target = this.target;
      boolean allDay;
      EventReminderActivity activity;
      switch(kind) {
      case 0:
         EditEventFragments editEventFragments = (EditEventFragments)target;
         StringBuilder timeBuilder = EditEventFragments.timeBuilder;
         editEventFragments.setReminderEnabled(checked);
         // isPressed distinguishes a user tap from a change made in code. pendingUpdate lets code
         // request one rebuild; it is reset to false after every call, whether or not the rebuild
         // ran.
         if (button.isPressed() || editEventFragments.pendingUpdate) {
            Resources resources = editEventFragments.getResources();
            allDay = editEventFragments.getModel().mAllDay;
            // These are the lists stored inside the view model's LiveData. They are changed in
            // place and no new values are posted.
            ArrayList<Integer> ids = editEventFragments.viewModel.reminderHolder.reminderMinuteValues.getValue();
            ArrayList<String> labels = editEventFragments.viewModel.reminderHolder.reminderLabels.getValue();
            ArrayList<ReminderEntry> otherReminders = editEventFragments.viewModel.reminderHolder.otherReminders.getValue();
            ArrayList<ReminderEntry> selectedReminders = editEventFragments.viewModel.reminderHolder.selectedReminders.getValue();
            ArrayList<String> summaryList = editEventFragments.viewModel.reminderHolder.reminderSummaries.getValue();
            ArrayList<ReminderEntry> mReminders = editEventFragments.getModel().mReminders;
            ArrayList<Integer> components = editEventFragments.viewModel.reminderHolder.supportedMethods.getValue();
            // Clearing and refilling run while holding the lock on ReminderTextUtils.class, so
            // they cannot interleave with other code that locks the same class.
            synchronized(ReminderTextUtils.class) {
               ids.clear();
               otherReminders.clear();
               selectedReminders.clear();
               summaryList.clear();
               mReminders.clear();
               // The default depends on all-day: -540 minutes (-9 * 60) for all-day events, 10
               // minutes otherwise, both with method 1. The matching integer array resource
               // supplies the minute choices.
               if (allDay) {
                  mReminders.add(ReminderEntry.valueOf(-9 * 60, 1));
                  ids.addAll(ReminderTextUtils.loadIntegerList(resources, 2130903076));
               } else {
                  mReminders.add(ReminderEntry.valueOf(10, 1));
                  ids.addAll(ReminderTextUtils.loadIntegerList(resources, 2130903077));
               }

               // Labels are filled for the loaded choices; then, for each reminder whose method is
               // in supportedMethods, its minutes are inserted into the choices and labels.
               EventViewUtils.fillReminderLabelsFromResources(resources, ids, labels, allDay);

               for (ReminderEntry reminder : mReminders) {
                  if (components.contains(reminder.getMethod())) {
                     EventViewUtils.insertReminderLabelFromResources(resources, ids, labels, reminder.getMinutes(), allDay);
                  }
               }

               Iterator iterator = mReminders.iterator();

               ReminderEntry entry;
               while(iterator.hasNext()) {
                  entry = (ReminderEntry)iterator.next();
                  // An entry whose method is not supported and is not 0 goes to otherReminders. A
                  // supported entry or one with method 0 is selected and gets a summary.
                  if (!components.contains(entry.getMethod()) && entry.getMethod() != 0) {
                     otherReminders.add(entry);
                  } else {
                     selectedReminders.add(entry);
                     EventViewUtils.addReminderEntry(selectedReminders, summaryList, ids, labels, entry);
                  }
               }
            }

            // An empty summary list shows a fixed subtitle resource. Otherwise the summaries are
            // joined with a separator string resource, logged and shown.
            if (editEventFragments.viewModel.reminderHolder.reminderSummaries.getValue().size() == 0) {
               OsListItemViewKt.setSubtitleResId(editEventFragments.binding.content.reminderItem, 2131952132);
            } else {
               String summary = String.join(editEventFragments.getString(2131952477), editEventFragments.viewModel.reminderHolder.reminderSummaries.getValue());
               Log.d("EditEventFragments", "switchReminder mobileStr: " + summary);
               OsListItemViewKt.setSubtitleTextAndVisibility(editEventFragments.binding.content.reminderItem, summary);
            }

            editEventFragments.refreshReminderState();
         }

         editEventFragments.pendingUpdate = false;
         break;
      default:
         activity = (EventReminderActivity)target;
         int DEFAULT_VALUE = EventReminderActivity.DEFAULT_VALUE;
         activity.setNoReminder(checked);
         // Only holiday entries are tracked, with status 1 when checked and 2 when unchecked.
         if (activity.isHoliday) {
            Tracker.TrackRecord record = Tracker.createRecord(TrackEvent.HOLIDAY_SCHEDULE_ALARM_SETTING);
            int status;
            if (checked) {
               status = 1;
            } else {
               status = 2;
            }

            record.putInt(status, "status");
            record.send();
         }
      }

   }
}
