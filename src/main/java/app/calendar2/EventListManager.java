/*
 * Holds the cutoff, calendar and cached events for an event query task, and handles that task's
 * results. A result tagged 1 stores the loaded events and tells the settings fragment whether any
 * exist. A result tagged 2 reports completion with a toast, a refresh flag, sound setup and an
 * alert recheck, then drops the cached events.
 */
package app.calendar2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.SoundPool;
import android.net.Uri;
import android.provider.CalendarContract;

import sound.SoundManager;
import app.task.TaskCallback;
import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.ToastUtils;

import com.android.calendar.main.CalendarViewModel;
import com.android.calendar.settings.CalendarSettingFragment;
import com.android.calendar.settings.FragmentHolder;
import com.transsion.calendar.alert.AlertManager;
import com.transsion.calendar.common.calendarcommon2.EventRecurrence;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.QueryParams;

import java.util.List;

public class EventListManager implements TaskCallback<List<EventInfo>> {

  /**
   * Task results are matched against this identity-based code, so results posted for another
   * request are ignored.
   */
  public final int requestCode = hashCode();

  public QueryParams queryParams;
  public List<EventInfo> events;
  public OnEventsChangedListener listener;
  public EventQueryTask loader;
  public long untilTime;
  public int calendarId;
  public EventRecurrence recurrence;

  /**
   * Declares no methods; onTaskResult casts any listener that is set to FragmentHolder, so a
   * listener of another type fails with ClassCastException once a result arrives.
   */
  public interface OnEventsChangedListener {

  }

  public static List loadInstancesForEvent(long eventsId) {
    ContentResolver contentResolver = AppHolder.getContext().getContentResolver();
    Uri.Builder buildUpon = CalendarContract.Instances.CONTENT_BY_DAY_URI.buildUpon();
    // Two fixed day numbers bound the instance range; the instances come back ordered by end time.
    buildUpon.appendPath("2440588");
    buildUpon.appendPath("2465059");
    Cursor query = contentResolver.query(buildUpon.build(), CalendarProjections.INSTANCES_PROJECTION, "event_id=?", new String[]{String.valueOf(eventsId)}, "dtend ASC");
    return EventInfoUtils.queryEventsSimple(query);
  }

  @Override
  public final void onTaskResult(Object result, int token, int resultType, Object extra) {
    if (token == this.requestCode && resultType == 1) {
      List<EventInfo> list = (List<EventInfo>) result;
      this.events = list;
      OnEventsChangedListener onEventsChangedListener = this.listener;
      if (onEventsChangedListener != null) {
        boolean hasEvents = CollectionUtils.isListNotEmpty(list);
        CalendarSettingFragment fragment = ((FragmentHolder) onEventsChangedListener).fragment;
        fragment.pendingFlagA = hasEvents;
        fragment.pendingFlagB = true;
        // The dialog is dismissed here only when the fragment's dialogDismissed flag is already
        // set; otherwise the two pending flags carry the result.
        if (fragment.dialogDismissed) {
          fragment.dialog.dismiss();
        }
      }
    } else if (token == this.requestCode && resultType == 2) {
      OnEventsChangedListener onEventsChangedListener2 = this.listener;
      if (onEventsChangedListener2 != null) {
        ToastUtils.showToast(2131952329);
        CalendarViewModel.getInstance().isRefreshing.setValue(Boolean.TRUE);
        SoundPool soundPool = SoundManager.soundPool;
        SoundManager.prepare(AppHolder.getContext());
        AlertManager.INSTANCE.scheduleRecheck();
        // Events are cleared only when a listener is attached.
        this.events = null;
      }
    }
  }
}
