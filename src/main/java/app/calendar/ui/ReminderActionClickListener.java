/*
 * Dialog button handler whose kind picks the action. Kind 0 finishes the edit fragment's activity.
 * Kind 1 applies a chosen time of day to every reminder of an EventReminderActivity, drops
 * same-time duplicates and refreshes the list. Kind 2 posts a copy of a settings fragment's
 * pending ids to the holiday handler and clears them. Any other kind cancels a JsResult.
 */
package app.calendar.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.webkit.JsResult;

import com.android.calendar.event.EditEventFragments;
import com.android.calendar.event.EventDataReminder;
import com.android.calendar.event.EventReminderActivity;
import com.android.calendar.settings.CalendarSettingFragment;
import com.transsion.calendar.events.bean.ReminderEntry;
import holiday.HolidayCatalog;
import web.chrome.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

public final class ReminderActionClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public ReminderActionClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         ((EditEventFragments)target).activity.finish();
         break;
      case 1:
         EventReminderActivity activity = (EventReminderActivity)target;
         // The pending hour and minute are committed to the view model first, then read back to
         // build offset, the chosen time in minutes after midnight; for example, 9 and 30 give
         // 570.
         activity.reminderViewModel.limit.setValue(activity.pendingIndex);
         activity.reminderViewModel.count.setValue(activity.pendingOffset);
         int hours = activity.reminderViewModel.limit.getValue();
         int hourMinutes = hours * 60;
         int minutes = activity.reminderViewModel.count.getValue();
         int offset = minutes + hourMinutes;

         int index = 0;
         // Move every reminder to the chosen time of day, keeping its day distance
         for(activity.prepareReminders(); index < activity.reminderViewModel.reminderList.getValue().size(); ++index) {
            EventDataReminder reminder = (EventDataReminder)activity.reminderViewModel.reminderList.getValue().get(index);
            int reminderMinutes = reminder.getReminderEntry().getMinutes();
            int newMinutes;
            // A value of 0 or below becomes -offset, so 9:30 gives -570. A positive value keeps
            // its whole days and adds one day minus offset: 2000 keeps 1440, giving 1440 + 1440 -
            // 570 = 2310.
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
            // A new entry with the same method replaces the old one in the list slot; the old
            // entry is not edited.
            ReminderEntry entry = ReminderEntry.valueOf(newMinutes, method);
            activity.reminderViewModel.reminderList.getValue().get(index).setReminderEntry(entry);
         }

         List list = activity.reminderViewModel.reminderList.getValue();

         // Drop reminders that ended up at the same time
         for(int i = 0; i < list.size(); ++i) {
            for(int j = 0; j < list.size(); ++j) {
               if (i != j && ((EventDataReminder)list.get(i)).getReminderEntry().getMinutes() == ((EventDataReminder)list.get(j)).getReminderEntry().getMinutes()) {
                  list.remove(list.get(j));
               }
            }
         }

         // The display is refreshed only after both passes, so it shows the final list.
         activity.refreshReminders();
         break;
      case 2:
         CalendarSettingFragment fragment = (CalendarSettingFragment)target;
         // The ids are copied before posting, so setting pendingIds to null below does not reach
         // the list given to the handler. pendingIds is cleared even when it was already null.
         if (fragment.pendingIds != null) {
            Handler handler = HolidayCatalog.handler;
            List ids = new ArrayList(fragment.pendingIds);
            HolidayCatalog.handler.post(new androidx.activity.m_2(7, ids));
         }

         fragment.pendingIds = null;
         break;
      default:
         int flag = WebViewFragment.initialState;
         ((JsResult)this.target).cancel();
      }
   }
}
