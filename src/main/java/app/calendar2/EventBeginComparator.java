/*
 * Orders EventInfo objects by ascending begin time, mapping the long difference to -1, 0 or 1
 * rather than narrowing it to int.
 */
package app.calendar2;

import com.transsion.calendar.events.bean.EventInfo;

import java.util.Comparator;

public final class EventBeginComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    long diff = ((EventInfo) obj).begin - ((EventInfo) obj2).begin;
    return diff > 0L ? 1 : diff < 0L ? -1 : 0;
  }
}
