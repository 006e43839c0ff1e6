/*
 * Routes one androidx Observer class to seven kinds of receiver. The int kind given at
 * construction decides how onChanged casts both the stored target and the emitted value, and which
 * screen it updates. Kinds 0 to 5 each have a branch, and every other kind falls to the
 * WeekAgendaPresenter default. The largest branch, kind 1, chooses the calendar preselected in the
 * event editor from a calendars Cursor. It writes that choice into EditEventFragments' position,
 * id, model and calendar row subtitle.
 */
package app.calendar.dispatch;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.event.EditEventFragments;
import com.android.calendar.event.EventHelper;
import com.android.calendar.main.AgendaFragment;
import com.android.calendar.main.CalendarFragment;
import com.android.calendar.main.CalendarViewModel;
import com.android.calendar.main.presenter.AgendaPresenter;
import com.android.calendar.main.presenter.CalendarPresenter;
import com.android.calendar.main.presenter.WeekAgendaPresenter;
import com.android.calendar.settings.CalendarPreferenceFragment;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import app.calendar.events.EventItemAdapter;
import app.calendar.wrappers.CalendarView2;
import app.calendar.wrappers.WeekAgendaMvpView;
import app.util2.LogUtils;
import app.util2.StringUtils;
import app.widgets.listitem.OsListItemViewKt;
import app.calendar.ui.EditEventCancelListener2;
import app.calendar.ui.ReminderActionClickListener;
import app.calendar.ui.ReminderDialogClickListener;
import dialogs.AlertDialogHolder;
import dialogs.AlertParams;

import java.util.Objects;
import java.util.regex.Pattern;

public final class EventObserverDispatcher implements Observer {
    public final int kind;
    public final Object target;

    public EventObserverDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object receiver = this.target;
        switch (i) {
            case 0:
                AllInOneActivity allInOneActivity = (AllInOneActivity) receiver;
                // The emitted bean fills the first argument and homeViewModel.selectedBean's
                // current value the second. LiveDataObserverDispatcher kind 0 calls the same
                // method with currentBean first and its own emitted bean second.
                allInOneActivity.updateCalendarTabState((CalendarBean) obj, allInOneActivity.homeViewModel.selectedBean.getValue());
                return;
            case 1:
                EditEventFragments editEventFragments = (EditEventFragments) receiver;
                Cursor cursor = (Cursor) obj;
                Objects.requireNonNull(editEventFragments);
                Log.d("EditEventFragments", "setCalendarsCursor: ");
                // Starts at 0, so when no row matches the search below, the first calendar row is
                // chosen.
                int position = 0;
                // With no calendars, this branch shows a non-cancelable dialog and returns before
                // calendarPosition or the model are touched.
                if (cursor == null || cursor.getCount() == 0) {
                    // No calendars available
                    AlertDialogHolder.AlertDialogBuilder alertDialogBuilder = new AlertDialogHolder.AlertDialogBuilder(editEventFragments.activity);
                    alertDialogBuilder.setTitle(2131952333);
                    alertDialogBuilder.setMessage(2131952324);
                    alertDialogBuilder.setPositiveButton(2131952034, new ReminderDialogClickListener(editEventFragments, 0));
                    alertDialogBuilder.setNegativeButton(2131952370, new ReminderActionClickListener(0, editEventFragments));
                    AlertParams alertParams = alertDialogBuilder.params;
                    alertParams.cancelable = false;
                    alertParams.onCancelListener = new EditEventCancelListener2(editEventFragments);
                    alertDialogBuilder.create().show();
                    return;
                }
                if (cursor.getCount() <= 0) {
                    position = -1;
                } else {
                    AppCompatActivity appCompatActivity = editEventFragments.activity;
                    Pattern pattern = AppUtils.PATTERN;
                    // The saved default calendar preference may be null, which switches the match
                    // rule used in the loop below.
                    String defaultCalendar = CalendarPreferenceFragment.getCalendarPreferences(appCompatActivity).getString("preference_defaultCalendar", null);
                    int ownerIndex = cursor.getColumnIndexOrThrow("ownerAccount");
                    if (ownerIndex < 0) {
                        LogUtils.logCaller("getColumnIndexOrThrow(Calendar.OWNER_ACCOUNT) failed, return 0");
                        Log.w("TsCalendar", "getColumnIndexOrThrow(Calendar.OWNER_ACCOUNT) failed, return 0");
                    } else {
                        int accountNameIndex = cursor.getColumnIndexOrThrow("account_name");
                        int accountTypeIndex = cursor.getColumnIndexOrThrow("account_type");
                        // Rewinds before the loop so the first moveToNext lands on row 0 and index
                        // stays equal to the cursor position.
                        cursor.moveToPosition(-1);
                        int index = 0;
                        while (cursor.moveToNext()) {
                            String ownerAccount = cursor.getString(ownerIndex);
                            // Example without a default: rows [a LOCAL calendar, a calendar whose
                            // owner equals its account name] give position 1. When no row
                            // qualifies, position stays 0, and the debug line is logged once for
                            // each row checked.
                            if (defaultCalendar == null) {
                                // Without a default, pick the first non-local calendar owned by its account
                                if (TextUtils.equals(ownerAccount, cursor.getString(accountNameIndex))
                                        && !"LOCAL".equals(cursor.getString(accountTypeIndex))) {
                                    position = index;
                                    break;
                                }
                                LogUtils.debug("There is no account");
                            } else if (androidx.appcompat.widget.j_2.o(defaultCalendar)
                                    ? defaultCalendar.equals(androidx.appcompat.widget.j_2.m(ownerAccount))
                                    : defaultCalendar.equals(ownerAccount)) {
                                position = index;
                                break;
                            }
                            index++;
                        }
                    }
                }
                editEventFragments.calendarPosition = position;
                if (position != -1) {
                    cursor.moveToPosition(position);
                    // The id is read by column name, but the account name, owner, calendar name
                    // and account type are read by the fixed indexes 11, 13, 1 and 12. The
                    // calendars query's projection must therefore keep that column order.
                    editEventFragments.calendarIdSelected = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String accountName = cursor.getString(11);
                    String ownerName = cursor.getString(13);
                    String calendarName = cursor.getString(1);
                    String accountType = cursor.getString(12);
                    editEventFragments.getModel().mCalendarAccountName = accountName;
                    editEventFragments.getModel().mCalendarAccountType = accountType;
                    LogUtils.debug("accountName:" + accountName + " accountType:" + accountType);
                    // Both "LOCAL" and "Local Calendar" account types get a fixed subtitle
                    // resource. Other calendars show EventHelper.formatCalendarName built from the
                    // account, owner and calendar name.
                    if (StringUtils.equalsNullSafe(accountType, "LOCAL") || StringUtils.equalsNullSafe(accountType, "Local Calendar")) {
                        OsListItemViewKt.setSubtitleResId(editEventFragments.binding.options.calendarItem, 2131952394);
                    } else {
                        OsListItemViewKt.setSubtitleTextAndVisibility(editEventFragments.binding.options.calendarItem, EventHelper.formatCalendarName(accountName, ownerName, calendarName));
                    }
                }
                return;
            case 2:
                AgendaFragment agendaFragment = (AgendaFragment) receiver;
                CalendarBean calendarBean = (CalendarBean) obj;
                EventItemAdapter eventItemAdapter = agendaFragment.agendaAdapter;
                if (eventItemAdapter != null) {
                    // Only the adapter's selectedBean field changes, and nothing here notifies the
                    // adapter. Before the adapter exists, the value is dropped.
                    eventItemAdapter.selectedBean = calendarBean;
                    return;
                }
                return;
            case 3:
                CalendarFragment calendarFragment = (CalendarFragment) receiver;
                CalendarBean dateBean = (CalendarBean) obj;
                // Jumps the calendar view to the emitted bean's year, month and day.
                calendarFragment.calendarView.showDate(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
                return;
            case 4:
                AgendaPresenter agendaPresenter = (AgendaPresenter) receiver;
                Boolean refreshed = (Boolean) obj;
                // The Boolean itself is ignored. While searching, the search reruns with the view
                // model's current time zone id; otherwise the selected date reloads, and nothing
                // happens when no date is selected.
                if (agendaPresenter.isSearching) {
                    agendaPresenter.searchEvents(CalendarViewModel.getInstance().timeZoneId.getValue());
                    return;
                }
                CalendarBean selectedBean = agendaPresenter.selectedBean;
                if (selectedBean != null) {
                    agendaPresenter.loadDate(selectedBean);
                    return;
                }
                return;
            case 5:
                CalendarPresenter calendarPresenter = (CalendarPresenter) receiver;
                Boolean refreshing = (Boolean) obj;
                if (calendarPresenter.isViewAttached()) {
                    ((CalendarView2) calendarPresenter.getView()).setRefreshing(refreshing);
                    return;
                }
                return;
            default:
                WeekAgendaPresenter weekAgendaPresenter = (WeekAgendaPresenter) receiver;
                Boolean changed = (Boolean) obj;
                ((WeekAgendaMvpView) weekAgendaPresenter.getView()).refreshCurrentView();
                return;
        }
    }
}
