/*
 * Runs on a query worker and does one of two jobs, depending on the cookie in its arguments. With
 * QueryParams it reads the owner's untilTime and calendarId, builds a selection over visible,
 * non-deleted, non-holiday calendars, and returns events ending by that cutoff, filtering
 * recurring events by their last date or their instances. With a list of EventInfo it deletes
 * non-recurring events and recurring ones already finished before untilTime, and rewrites the
 * start and rule of the remaining recurring events so they begin at a later instance. Any other
 * cookie, and the list mode itself, yield an empty list.
 */
package app.calendar2;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;
import android.text.TextUtils;

import db.CursorUtils;
import app.math.EventTracker;
import app.task.QueryWorker;
import app.time.CalendarTime;
import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.LogUtils;

import com.transsion.calendar.common.calendarcommon2.EventRecurrence;
import com.transsion.calendar.events.bean.EventInfo;
import com.transsion.calendar.events.bean.QueryParams;
import com.transsion.calendar.events.bean.WorkerArgs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EventQueryTask implements QueryWorker {
  public final EventListManager owner;

  public EventQueryTask(EventListManager owner) {
    this.owner = owner;
  }

  @Override
  public final Object loadEvents(ContentResolver contentResolver, WorkerArgs args) {
    String[] instancesProjection = CalendarProjections.INSTANCES_PROJECTION;
    Object cookie = args.cookie;
    if (cookie instanceof QueryParams) {
      EventListManager eventListManager = this.owner;

      // untilTime is the cutoff used in every time clause below, so the owner's fields must be set
      // before the task runs.
      long untilTime = eventListManager.untilTime;
      StringBuilder builder = EventTracker.startBuilder("(");

      Cursor query = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, CalendarProjections.CALENDARS_PROJECTION, "calendar_access_level>=0 AND visible=1 AND deleted !=1  AND ownerAccount NOT LIKE '%#holiday@calendar.transsion.com'", null, null);
      // Each calendar with a positive id adds "calendar_id =<id> OR "; ids of zero or below are
      // skipped.
      while (query != null && query.moveToNext()) {
        int i = query.getInt(0);
        if (i > 0) {
          builder.append("calendar_id =");
          builder.append(i);
          builder.append(" OR ");
        }
      }
      int length = builder.length();
      // Drops the trailing " OR " (4 characters) and closes the group, e.g. ids 3 and 7 give
      // "(calendar_id =3 OR calendar_id =7 )"; the length > 4 tests here and below treat a builder
      // with no id clause as empty.
      if (length > 4) {
        builder.delete(length - 4, length);
        builder.append(" )");
      }
      CursorUtils.closeQuietly(query);

      // Three alternatives follow, grouped so the calendar ids bind all of them: ended by
      // untilTime, or started before it with dtend 0 or null. Each also requires not deleted and
      // accessLevel below 3.
      if (builder.length() > 4) {
        builder.append(" AND ((");
        builder.append("dtend");
        builder.append(" <= ");
        builder.append(untilTime);
        builder.append(" AND ");
        builder.append("deleted");
        builder.append(" != ");
        builder.append(1);
        builder.append(" AND ");
        builder.append("accessLevel");
        builder.append(" < ");
        builder.append(3);
        builder.append(" )");
        builder.append(" OR ");
        builder.append(" ( ");
        builder.append("dtstart");
        builder.append(" < ");
        builder.append(untilTime);
        builder.append(" AND ");
        builder.append("deleted");
        builder.append(" != ");
        builder.append(1);
        builder.append(" AND ");
        builder.append("dtend");
        builder.append(" = ");
        builder.append(0);
        builder.append(" AND ");
        builder.append("accessLevel");
        builder.append(" < ");
        builder.append(3);
        builder.append(")");
        builder.append(" OR ");
        builder.append(" ( ");
        builder.append("dtstart");
        builder.append(" < ");
        builder.append(untilTime);
        builder.append(" AND ");
        builder.append("deleted");
        builder.append(" != ");
        builder.append(1);
        builder.append(" AND ");
        builder.append("dtend");
        builder.append(" is null ");
        builder.append(" AND ");
        builder.append("accessLevel");
        builder.append(" < ");
        builder.append(3);
        builder.append("))");
      }

      String selection = builder.toString();
      List list;
      // No usable calendar means no events query at all.
      if (selection.length() <= 4) {
        list = Collections.emptyList();
      } else {
        Cursor queryResult = contentResolver.query(CalendarContract.Events.CONTENT_URI,
            CalendarProjections.EVENTS_PROJECTION,
            selection,
            null,
            "dtend ASC");
        List arrayList = null;

        int calendarId = eventListManager.calendarId;
        long endTime = eventListManager.untilTime;

        // A null or empty cursor yields an empty list, and the cursor is still handed to
        // closeQuietly.
        if (queryResult == null || queryResult.getCount() == 0) {
          CursorUtils.closeQuietly(queryResult);
          list = Collections.emptyList();
        } else {
          arrayList = new ArrayList();
          while (queryResult.moveToNext()) {
            // Column indexes follow the order of EVENTS_PROJECTION, so reordering that projection
            // breaks this mapping; begin and originalBegin both come from column 7, and end and
            // originalEnd both come from column 8.
            EventInfo quickEvent = new EventInfo().setCalendarAccessLevel(queryResult.getInt(16)).setRdate(queryResult.getString(14)).setRrule(queryResult.getString(6)).setHasAlarm(queryResult.getInt(4)).setGuestsCanModify(queryResult.getInt(15)).setSelfAttendeeStatus(queryResult.getInt(9)).setTitle(queryResult.getString(1)).setEventLocation(queryResult.getString(2)).setDescription(queryResult.getString(21)).setEventId(queryResult.getLong(0)).setBegin(queryResult.getLong(7)).setOriginalBegin(queryResult.getLong(7)).setEnd(queryResult.getLong(8)).setOriginalEnd(queryResult.getLong(8)).setLastDate(queryResult.getLong(20)).setAllDay(queryResult.getInt(3)).setCanOrganizerRespond(queryResult.getInt(12)).setOwnerAccount(queryResult.getString(11)).setDisplayColor(queryResult.getInt(5)).setOrganizer(queryResult.getString(10)).setHasExtendedProperties(queryResult.getInt(18)).setDuration(queryResult.getString(19)).setEventTimezone(queryResult.getString(13));
            // Only rows with both an rrule and a duration count as recurring here; every other row
            // is kept unfiltered.
            if (!TextUtils.isEmpty(quickEvent.rrule) && !TextUtils.isEmpty(quickEvent.duration)) {
              // Kept without an instance lookup when no calendar or cutoff is set, or when the
              // series has a positive last date before the cutoff.
              if (calendarId <= 0 || endTime <= 0 || (quickEvent.getLastDate() > 0 && quickEvent.getLastDate() < endTime)) {
                arrayList.add(quickEvent);
              } else {
                // Keep the recurring event only if one of its instances has already ended
                Uri.Builder buildUpon = CalendarContract.Instances.CONTENT_BY_DAY_URI.buildUpon();
                ContentUris.appendId(buildUpon, 0);
                ContentUris.appendId(buildUpon, (long) calendarId);
                // LIMIT 1 makes this an existence check for a visible, non-deleted instance ending
                // before endTime.
                List<EventInfo> events = EventInfoUtils.queryEventsSimple(contentResolver.query(buildUpon.build(), CalendarProjections.INSTANCES_PROJECTION, "(" + "event_id" + "=" + quickEvent.eventId + ") AND (" + "visible" + "=1 AND " + "deleted" + " !=1 ) AND (end < " + endTime + ")", null, "begin ASC LIMIT 1"));
                if (events != null && !events.isEmpty()) {
                  arrayList.add(quickEvent);
                }
              }
            } else {
              arrayList.add(quickEvent);
            }
          }
          CursorUtils.closeQuietly(queryResult);
          list = arrayList;
        }
      }
      return list;
    } else if (cookie instanceof List) {
      EventListManager eventListManager = this.owner;
      List<EventInfo> list = (List<EventInfo>) cookie;
      // An empty list returns at once without touching the provider.
      if (CollectionUtils.isListEmpty(list)) {
        return Collections.emptyList();
      }
      ArrayList<ContentProviderOperation> arrayList2 = new ArrayList<>();
      // Ids to delete accumulate as "id,"; length2 records the prefix length, so a longer builder
      // later means at least one id was added.
      StringBuilder deleteSelection = EventTracker.startBuilder("_id in(");
      int length2 = deleteSelection.length();
      for (EventInfo eventInfo : list) {
        if (eventInfo != null) {
          // Non-recurring events go to the delete list; recurring ones are trimmed unless their
          // last date is set and earlier than untilTime, in which case they are deleted too.
          if (!TextUtils.isEmpty(eventInfo.rrule)) {
            if (eventInfo.getLastDate() == 0 || eventInfo.getLastDate() >= eventListManager.untilTime) {
              // One EventRecurrence on the owner is created lazily and reused for every event, so
              // each parse loads the current event's rule into it and the edits below apply to
              // that rule.
              if (eventListManager.recurrence == null) {
                eventListManager.recurrence = new EventRecurrence();
              }
              eventListManager.recurrence.parse(eventInfo.rrule);
              // Series bounded by a count or a last date are trimmed by rewriting the rule;
              // open-ended series take the final branch.
              if (eventListManager.recurrence.count > 0 || eventInfo.getLastDate() > 0) {
                List<EventInfo> loadInstancesForEvent = EventListManager.loadInstancesForEvent(eventInfo.eventId);
                if (loadInstancesForEvent.isEmpty()) {
                  // An event with no instances in the fixed day range is neither updated nor
                  // deleted.
                  continue;
                }
                loadInstancesForEvent.sort(new EventBeginComparator());
                if (eventListManager.recurrence.count > 0) {
                  // firstIndex is incremented before the test, so it ends as the 0-based index of
                  // the first instance ending after untilTime.
                  int firstIndex = -1;
                  EventInfo firstEvent = null;
                  for (EventInfo event : loadInstancesForEvent) {
                    firstIndex++;
                    if (event.end > eventListManager.untilTime) {
                      firstEvent = event;
                      break;
                    }
                  }
                  if (firstEvent == null) {
                    // If every instance has ended by untilTime, the event is left untouched.
                    continue;
                  }
                  EventRecurrence recurrence = eventListManager.recurrence;
                  // The new count covers only the instances from that index on: 10 instances with
                  // the first 3 already ended give firstIndex 3 and count 7, and until is cleared
                  // so the count alone bounds the series.
                  int size = loadInstancesForEvent.size() - firstIndex;
                  recurrence.until = null;
                  recurrence.count = size;
                  String recurrence2 = eventListManager.recurrence.toString();
                  ContentValues contentValues2 = new ContentValues();
                  // dtstart moves to that first remaining instance, so the rewritten series starts
                  // there.
                  contentValues2.put("dtstart", firstEvent.begin);
                  contentValues2.put("rrule", recurrence2);
                  arrayList2.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventInfo.eventId)).withValues(contentValues2).build());
                } else if (eventInfo.getLastDate() > 0) {
                  EventInfo toUpdateEvent = null;
                  Iterator it = loadInstancesForEvent.iterator();
                  while (true) {
                    if (!it.hasNext()) {
                      break;
                    }
                    EventInfo event3 = (EventInfo) it.next();
                    if (event3.end > eventListManager.untilTime) {
                      toUpdateEvent = event3;
                      break;
                    }
                  }
                  if (toUpdateEvent != null) {
                    // The series keeps its last date as until, formatted after switching to UTC,
                    // with count reset to 0; only dtstart moves to the first instance ending after
                    // untilTime.
                    CalendarTime time = new CalendarTime();
                    time.set(eventInfo.getLastDate());
                    time.calendar.getTimeInMillis();
                    time.normalize();
                    time.switchTimezone("UTC");

                    eventListManager.recurrence.until = time.format();
                    EventRecurrence recurrence3 = eventListManager.recurrence;
                    recurrence3.count = 0;
                    String recurrence4 = recurrence3.toString();
                    ContentValues contentValues3 = new ContentValues();
                    contentValues3.put("dtstart", toUpdateEvent.begin);
                    contentValues3.put("rrule", recurrence4);
                    arrayList2.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventInfo.eventId)).withValues(contentValues3).build());
                  }
                }
              } else {
                // For an open-ended series with any instance, dtstart moves to the next instance
                // ending after the current clock time rather than untilTime, and the parsed rule's
                // string is written back with no field edits.
                if (!EventListManager.loadInstancesForEvent(eventInfo.eventId).isEmpty()) {
                  long eventId = eventInfo.eventId;
                  List<EventInfo> nextInstances = EventInfoUtils.queryEventsSimple(AppHolder.getContext().getContentResolver()
                      .query(CalendarContract.Instances.CONTENT_BY_DAY_URI.buildUpon()
                          .appendPath("2440588").appendPath("2465059").build(), instancesProjection,
                          "event_id=? and end>?",
                          new String[]{String.valueOf(eventId), String.valueOf(System.currentTimeMillis())},
                          "begin ASC limit 1"));
                  EventInfo nextInstance;
                  // A null or empty result leaves nextInstance null and queues no update.
                  if (nextInstances != null && nextInstances.size() != 0) {
                    nextInstance = nextInstances.get(0);
                  } else {
                    nextInstance = null;
                  }
                  if (nextInstance != null) {
                    CalendarTime time = new CalendarTime();
                    time.set(eventInfo.getLastDate());
                    time.calendar.getTimeInMillis();
                    time.normalize();
                    time.switchTimezone("UTC");
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("dtstart", nextInstance.begin);
                    contentValues.put("rrule", eventListManager.recurrence.toString());
                    arrayList2.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventInfo.eventId)).withValues(contentValues).build());
                  }
                }
              }
            } else {
              // Recurring series whose last date is set and earlier than untilTime are deleted
              // whole.
              deleteSelection.append(eventInfo.eventId);
              deleteSelection.append(",");
            }
          } else {
            deleteSelection.append(eventInfo.eventId);
            deleteSelection.append(",");
          }
        }
      }
      int length3 = deleteSelection.length();
      if (length3 > length2) {
        // Swaps the trailing comma for ")", so appended ids "5,9," end as "5,9)".
        deleteSelection.delete(length3 - 1, length3).append(")");
        // Deletes run before the batch updates and are not part of the batch, so a failed batch
        // leaves the deletions in place.
        contentResolver.delete(CalendarContract.Events.CONTENT_URI, deleteSelection.toString(), null);
      }
      if (arrayList2.size() > 0) {
        try {
          // All queued updates go to the calendar provider in one batch; the log records only
          // whether any results came back, and OperationApplicationException or RemoteException is
          // printed and swallowed.
          ContentProviderResult[] applyBatch = contentResolver.applyBatch("com.android.calendar", arrayList2);
          StringBuilder sb2 = new StringBuilder();
          sb2.append("batch update count：");
          boolean hasResults = true;
          if (applyBatch == null || applyBatch.length <= 0) {
            hasResults = false;
          }
          sb2.append(hasResults);
          LogUtils.debug(sb2.toString());
        } catch (OperationApplicationException e) {
          e.printStackTrace();
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
      // List mode returns an empty list whether or not any change succeeded.
      return Collections.emptyList();
    }
    // A cookie of any other type does nothing.
    return Collections.emptyList();
  }
}
