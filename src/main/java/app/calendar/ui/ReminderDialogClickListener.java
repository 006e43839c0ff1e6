/*
 * Dialog button handler whose kind picks the action on a BaseFragment target. Kind 0 opens
 * SelectVisibleCalendarsActivity from the edit fragment's activity. Kind 1 applies the picked hour
 * and minute to all reminders of an EventReminderFragment. It then removes same-time duplicates,
 * rebuilds each reminder's name and summary, and hands the list to the adapter. Any other kind
 * clears a settings fragment's pendingIds.
 */
package app.calendar.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.calendar.callbacks.BaseFragment;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.event.EventDataReminder;
import com.android.calendar.event.EventReminderFragment;
import com.android.calendar.selectcalendars.SelectVisibleCalendarsActivity;
import com.android.calendar.settings.CalendarSettingFragment;
import com.transsion.calendar.events.bean.ReminderEntry;

import java.util.Iterator;

public final class ReminderDialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final BaseFragment target;

   public ReminderDialogClickListener(BaseFragment target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      int index = 0;
      BaseFragment target = this.target;
      switch(kind) {
      case 0:
         EditEventFragments fragments = (EditEventFragments)target;
         StringBuilder timeBuilder = EditEventFragments.timeBuilder;
         fragments.getClass();
         Intent intent = new Intent("android.intent.action.VIEW");
         // An explicit VIEW intent aimed at that activity class and launched from the edit
         // fragment's activity.
         intent.setClass(fragments.activity, SelectVisibleCalendarsActivity.class);
         intent.setFlags(537001984);
         fragments.activity.startActivity(intent);
         break;
      case 1:
         EventReminderFragment fragment = (EventReminderFragment)target;
         // selectedHour and selectedMinute are committed to the shared view model, then read back.
         // offset is minutes after midnight; for example, 8:15 gives 495.
         fragment.viewModel.hourState.setValue(fragment.selectedHour);
         fragment.viewModel.minuteState.setValue(fragment.selectedMinute);
         int hours = fragment.viewModel.hourState.getValue();
         int hourMinutes = hours * 60;
         int minutes = fragment.viewModel.minuteState.getValue();
         int offset = minutes + hourMinutes;

         // Move every reminder to the chosen time of day, keeping its day distance
         for(fragment.prepareReminders(); index < fragment.reminders.size(); ++index) {
            EventDataReminder reminder = (EventDataReminder)fragment.reminders.get(index);
            int reminderMinutes = reminder.getReminderEntry().getMinutes();
            int newMinutes;
            // A value of 0 or below becomes -offset, so 8:15 gives -495. A positive value keeps
            // its whole days and adds one day minus offset: 1500 keeps 1440, giving 1440 + 1440 -
            // 495 = 2385.
            if (reminderMinutes <= 0) {
               newMinutes = -offset;
            } else if (offset == 0) {
               if (reminderMinutes < 1440) {
                  newMinutes = 1440;
               } else {
                  newMinutes = reminderMinutes - reminderMinutes % 1440;
               }
            } else {
               newMinutes = reminderMinutes - reminderMinutes % 1440 + 1440 - offset;
            }

            int method = reminder.getReminderEntry().getMethod();
            ReminderEntry entry = ReminderEntry.valueOf(newMinutes, method);
            ((EventDataReminder)fragment.reminders.get(index)).setReminderEntry(entry);
         }

         // Drop reminders that ended up at the same time
         for(int i = 0; i < fragment.reminders.size(); ++i) {
            for(int j = 0; j < fragment.reminders.size(); ++j) {
               if (i != j && ((EventDataReminder)fragment.reminders.get(i)).getReminderEntry().getMinutes() == ((EventDataReminder)fragment.reminders.get(j)).getReminderEntry().getMinutes()) {
                  fragment.reminders.remove(fragment.reminders.get(j));
               }
            }
         }

         // Names and summaries are rebuilt from the new minutes, so the text matches the moved
         // reminders.
         for(int i = 0; i < fragment.reminders.size(); ++i) {
            String name = EventViewUtils.formatAllDayReminder(fragment.context, ((EventDataReminder)fragment.reminders.get(i)).getReminderEntry().getMinutes());
            String summary = EventViewUtils.formatReminderTime(fragment.context, ((EventDataReminder)fragment.reminders.get(i)).getReminderEntry().getMinutes());
            ((EventDataReminder)fragment.reminders.get(i)).setName(name);
            ((EventDataReminder)fragment.reminders.get(i)).setSummary(summary);
         }

         // With fewer than 5 selected, every reminder is enabled again; at 5 or more, each keeps
         // its enable state.
         if (fragment.getSelectedCount() < 5) {
            Iterator iterator = fragment.reminders.iterator();

            while(iterator.hasNext()) {
               ((EventDataReminder)iterator.next()).setEnable(true);
            }
         }

         // The adapter receives the same list object after all changes.
         fragment.adapter.setReminders(fragment.reminders);
         break;
      default:
         ((CalendarSettingFragment)target).pendingIds = null;
      }
   }
}
