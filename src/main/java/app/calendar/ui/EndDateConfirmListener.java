/*
 * Dialog click listener with two roles chosen by kind. Kind 0 confirms an end date picked in an
 * EventEndDateFragment. A date before the base date is rejected with a toast. Otherwise the
 * recurrence is marked to end on a date, that date is written with its time cleared to midnight,
 * and the picker is refreshed and closed. Any other kind confirms a pending JsResult.
 */
package app.calendar.ui;

import android.content.DialogInterface;
import android.text.format.Time;
import android.webkit.JsResult;

import app.util2.ToastUtils;
import com.android.calendar.event.EventEndDateFragment;
import web.chrome.WebViewFragment;

public final class EndDateConfirmListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public EndDateConfirmListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         EventEndDateFragment fragment = (EventEndDateFragment)target;
         int year = fragment.pickedDate[0];
         int month = fragment.pickedDate[1];
         int day = fragment.pickedDate[2];
         // The comparison only happens when both calendars are set; if either is null the date is
         // accepted. A selected time even one millisecond before the base shows the toast and
         // leaves both the picker and the recurrence unchanged.
         if (fragment.baseCalendar != null && fragment.selectedCalendar != null && fragment.selectedCalendar.getTimeInMillis() < fragment.baseCalendar.getTimeInMillis()) {
            ToastUtils.showToast(2131952486);
            break;
         }

         // endDay is set even when endDate is null, in which case only the end mode changes.
         fragment.getRecurrence().endDay = 1;
         if (fragment.getRecurrence().endDate != null) {
            Time endDate = fragment.getRecurrence().endDate;
            Time endDate2 = fragment.getRecurrence().endDate;
            // Hour, minute and second are zeroed, then year, month and monthDay are copied from
            // pickedDate slots 0, 1 and 2.
            fragment.getRecurrence().endDate.second = 0;
            endDate2.minute = 0;
            endDate.hour = 0;
            fragment.getRecurrence().endDate.year = year;
            fragment.getRecurrence().endDate.month = month;
            fragment.getRecurrence().endDate.monthDay = day;
         }

         fragment.refreshViews();
         fragment.closePicker();
         break;
      default:
         int flag = WebViewFragment.initialState;
         ((JsResult)target).confirm();
      }
   }
}
