/*
 * Orders calendar events for display, with the rule chosen by sortKind: kind 0 compares EventInfo
 * objects and every other value compares EventItem objects. Each rule is a chain of tie-breakers
 * in which the first key that differs decides, and a Collator comparison of titles comes last.
 * Both branches cast their arguments, so a list of the wrong type fails with a cast exception.
 */
package app.eventsort

import app.calendar2.EventFlags
import com.transsion.calendar.events.bean.EventInfo
import com.transsion.calendar.model.callbacks.EventItem
import holiday.HolidayCalendarHelper
import java.text.Collator
import java.util.Comparator
import java.util.Locale

class EventComparator(val sortKind: Int) : Comparator<Any> {
    override fun compare(current: Any?, next: Any?): Int {
        return when (sortKind) {
            0 -> {
                val event1 = current as EventInfo
                val event2 = next as EventInfo
                // dayDiffCompare is the primary key, ascending; a nonzero result is returned
                // without looking at begin times or titles.
                var ret = event1.dayDiffCompare.compareTo(event2.dayDiffCompare)
                if ( ret == 0 ) {
                    // On a tie the branch follows event1.dayDiff only: zero or positive orders by
                    // begin descending, negative by begin ascending.
                    ret = when {
                        (event1.dayDiff >= 0 ) -> {
                            // The operands are swapped here, so the later begin sorts first:
                            // begins of 200 for event1 and 100 for event2 give -1, putting event1
                            // ahead.
                            event2.begin.compareTo(event1.begin).let {
                                if (it == 0) {
                                    // Equal begins fall back to a locale-aware comparison of the
                                    // titles, lowercased in the default locale.
                                    Collator.getInstance().compare(event1.title.lowercase(Locale.getDefault()),
                                        event2.title.lowercase(Locale.getDefault())
                                    )
                                } else it
                            }
                        }

                        (event1.dayDiff < 0 ) -> {
                            // Natural order here, so the earlier begin comes first.
                            event1.begin.compareTo(event2.begin).let {
                                if ( it == 0 ) {
                                    Collator.getInstance().compare(event1.title.lowercase(Locale.getDefault()),
                                        event2.title.lowercase(Locale.getDefault())
                                    )
                                } else it
                            }
                        }
                        else -> ret
                    }
                }
                ret
            }
            else -> {
                // If either argument is null, the pair compares as equal.
                val event1 = current as EventItem?
                val event2 = next as EventItem?
                if (event1 == null || event2 == null) {
                    return 0
                }

                // Order: holidays, ongoing before ended, private, completed, begin day, start time, title.
                val holiday1 = HolidayCalendarHelper.isHolidayAccount(event1.ownerAccount)
                // Events from holiday accounts sort ahead of all others.
                val holiday2 = HolidayCalendarHelper.isHolidayAccount(event2.ownerAccount)
                if (holiday1 != holiday2) {
                    return if (holiday1) {
                        -1
                    } else 1
                }

                // The clock is read on every comparison rather than once per sort.
                val current = System.currentTimeMillis()
                val endTime1 = event1.endTime
                val endTime2 = event2.endTime
                // An event whose end has already passed goes after one that is still running; an
                // end exactly equal to now matches neither test and falls through.
                if (endTime1 < current && endTime2 > current) {
                    return 1
                }

                if (endTime1 > current && endTime2 < current) {
                    return -1
                }

                // A missing extended-property list counts as not private, and a single flagged
                // value is enough to mark the event private.
                val privateEvent1 = event1.source.extendedProperties?.any { EventFlags.isPrivateFlagString(it.value) } ?: false
                val privateEvent2 = event2.source.extendedProperties?.any { EventFlags.isPrivateFlagString(it.value) } ?: false
                if (privateEvent1 != privateEvent2) {
                    return if (privateEvent1) -1 else 1
                }

                // Any positive status counts as completed, and completed events come first.
                val completeStatus1 = event1.status > 0
                val completeStatus2 = event2.status > 0
                if (completeStatus1 != completeStatus2) {
                    return if (completeStatus1) -1 else 1
                }

                val day1 = event1.beginDay
                val day2 = event2.beginDay
                if (day1 != day2) {
                    // beginDay is ascending and returned as the raw difference: days 12 and 10
                    // give 2, which places event1 after event2.
                    return (day1 - day2).toInt()
                }

                val startTime1 = event1.startTime
                val startTime2 = event2.startTime
                // The earlier start time comes first; equal starts compare titles lowercased with
                // the root locale, unlike kind 0, which uses the default locale.
                when {
                    startTime1 < startTime2 -> -1
                    startTime1 == startTime2 -> Collator.getInstance()
                        .compare(event1.title?.lowercase(Locale.ROOT), event2.title?.lowercase(Locale.ROOT))
                    else -> 1
                }
            }
        }
    }
}
