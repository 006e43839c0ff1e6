/*
 * LiveData observer shared by several screens; kind selects both the target type and how the new
 * value is read. Kind 0 sets an edit fragment's important-day flag and header title from event
 * info. Kind 1 applies a search keyword to the agenda, and kind 2 switches the calendar into
 * agenda mode. Kind 3 refreshes the week view. Any other kind stores a new time zone id on a
 * presenter and, when the id is non-empty, moves its calendar to now in that zone and requeries
 * events.
 */
package app.calendar.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.main.AgendaFragment;
import com.android.calendar.main.CalendarFragment;
import com.android.calendar.main.WeekAgendaFragment;
import com.android.calendar.main.presenter.CalendarPresenter;
import app.calendar.wrappers.CalendarView2;
import app.calendar2.EventFlags;
import eventdata.EventDataSource;

import java.util.TimeZone;

public final class EventLiveDataObserver implements Observer {
   public final int kind;
   public final Object target;

   public EventLiveDataObserver(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         EditEventFragments editEventFragments = (EditEventFragments)target;
         EventDataSource.EventInfo info = (EventDataSource.EventInfo)value;
         StringBuilder timeBuilder = EditEventFragments.timeBuilder;
         editEventFragments.getClass();
         boolean isPrivate;
         // The flag is true only when EventFlags reports the private flag in info.flags. It
         // chooses between two pairs of titles.
         if (EventFlags.isPrivateFlag(info.flags)) {
            isPrivate = true;
         } else {
            isPrivate = false;
         }

         editEventFragments.importantDay = isPrivate;
         if (editEventFragments.importantDay) {
            int titleRes;
            // In both branches, an id of -1 and any other id get different title resources.
            if (info.id == -1L) {
               titleRes = 2131952157;
            } else {
               titleRes = 2131952151;
            }

            editEventFragments.binding.header.setTitle(titleRes);
         } else {
            int titleRes;
            if (info.id == -1L) {
               titleRes = 2131952147;
            } else {
               titleRes = 2131952150;
            }

            editEventFragments.binding.header.setTitle(titleRes);
         }
         break;
      case 1:
         AgendaFragment agendaFragment = (AgendaFragment)target;
         String keyword = (String)value;
         boolean flagEnabled = AgendaFragment.skipNextScroll;
         agendaFragment.applySearchKeyword(keyword);
         break;
      case 2:
         CalendarFragment calendarFragment = (CalendarFragment)target;
         Boolean changed = (Boolean)value;
         int firstIndex = CalendarFragment.FIRST_INDEX;
         // The Boolean value is not read; every change turns agenda mode on by passing true.
         calendarFragment.toggleAgendaMode(true);
         break;
      case 3:
         WeekAgendaFragment weekFragment = (WeekAgendaFragment)target;
         Integer position = (Integer)value;
         int defaultIndex = WeekAgendaFragment.DEFAULT_INDEX;
         weekFragment.getClass();
         if (!TextUtils.isEmpty((CharSequence)null)) {
            weekFragment.selectedCalendar.setTimeZone(TimeZone.getTimeZone((String)null));
         }

         weekFragment.updateWeekView(true);
         break;
      default:
         CalendarPresenter presenter = (CalendarPresenter)target;
         String timeZoneId = (String)value;
         // The id is stored even when empty. Only a non-empty id updates the calendar and triggers
         // a query.
         presenter.timeZoneId = timeZoneId;
         if (!TextUtils.isEmpty(timeZoneId)) {
            TimeZone timeZone = TimeZone.getTimeZone(presenter.timeZoneId);
            // The time is set to now before the zone is applied, so the current date is recomputed
            // in the new zone. Events are then queried for the beans the view currently holds.
            presenter.calendar.setTimeInMillis(System.currentTimeMillis());
            presenter.calendar.setTimeZone(timeZone);
            presenter.setCurrentCalendar(presenter.calendar);
            // getView() is cast to CalendarView2, so the presenter must be attached to such a
            // view.
            presenter.queryEvents(((CalendarView2)presenter.getView()).getCalendarBeans());
         }
      }

   }
}
