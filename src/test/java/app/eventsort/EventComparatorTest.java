/*
 * Builds EventInfo rows with a title, day difference and begin time, sorts them with
 * EventComparator(0) and compares the resulting title order.
 */
package app.eventsort;

import static org.junit.Assert.assertEquals;

import com.transsion.calendar.events.bean.EventInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The order of the important-day list (PresenterQueryTask sorts it with EventComparator(0)). */
public class EventComparatorTest {

    private static EventInfo day(String title, int dayDiff, long begin) {
        EventInfo event = new EventInfo();
        event.title = title;
        event.begin = begin;
        // The day difference decides the group: 0 is today, negative is past and positive is
        // future, as the first test expects.
        event.setDayDiff(dayDiff);
        return event;
    }

    private static List<String> sorted(EventInfo... events) {
        List<EventInfo> list = new ArrayList<>(Arrays.asList(events));
        list.sort(new EventComparator(0));
        List<String> titles = new ArrayList<>();
        for (EventInfo event : list) {
            titles.add(event.title);
        }
        return titles;
    }

    @Test
    public void todayComesFirstThenPastThenFuture() {
        // The input is future, past, today; the expected order moves today (diff 0) to the front,
        // then the past day.
        assertEquals(Arrays.asList("today", "past", "future"),
                sorted(day("future", 3, 300L), day("past", -3, 100L), day("today", 0, 200L)));
    }

    @Test
    public void futureDaysPutTheLaterBeginFirstAndPastDaysTheEarlier() {
        assertEquals(Arrays.asList("far", "near"), sorted(day("near", 2, 100L), day("far", 9, 900L)));
        assertEquals(Arrays.asList("older", "newer"), sorted(day("newer", -2, 900L), day("older", -9, 100L)));
    }

    @Test
    public void equalBeginsFallBackToTitleIgnoringCase() {
        // Same group and same begin of 500: "apple" sorts before "Banana" because case is ignored,
        // where a case-sensitive order would put "B" first.
        assertEquals(Arrays.asList("apple", "Banana"), sorted(day("Banana", 1, 500L), day("apple", 1, 500L)));
    }
}
