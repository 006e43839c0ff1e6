/*
 * Checks how EventRecurrence parses RRULE text: the fields a weekly and a monthly rule fill, the
 * text toString writes back, and that a second parse on the same object drops the first rule's
 * parts. It also checks a list of inputs that must be rejected, and a_2 turning newline-separated
 * lines into one rule each. Every test parses its own strings through the parse helper, so nothing
 * carries over between tests.
 */
package com.transsion.calendar.common.calendarcommon2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.android.calendarcommon2.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RRULE values read into fields and written back, the rejected forms, and a_2's one rule per line. */
@RunWith(RobolectricTestRunner.class)
public class EventRecurrenceTest {

    private static EventRecurrence parse(String rule) {
        EventRecurrence r = new EventRecurrence();
        r.parse(rule);
        return r;
    }

    @Test
    public void weeklyRuleParsesAndWritesBackEquivalent() {
        EventRecurrence r = parse("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;UNTIL=20270101T000000Z");
        assertEquals(EventRecurrence.WEEKLY, r.freq);
        assertEquals(2, r.interval);
        assertEquals("20270101T000000Z", r.until);
        assertEquals(2, r.bydayCount);
        assertArrayEquals(new int[] {EventRecurrence.MO, EventRecurrence.WE}, r.byday);
        // A zero ordinal means a plain weekday, with no position within the period.
        assertArrayEquals(new int[] {0, 0}, r.bydayNum);
        String written = r.toString();
        // The written order is FREQ, UNTIL, INTERVAL, BYDAY, not the input order; parsing that
        // text again must give the same text.
        assertEquals("FREQ=WEEKLY;UNTIL=20270101T000000Z;INTERVAL=2;BYDAY=MO,WE", written);
        assertEquals(written, parse(written).toString());
    }

    /** Parsing again clears the earlier rule's parts; numbered days and X- parts are read, the latter dropped. */
    @Test
    public void monthlyRuleReplacesEarlierRule() {
        EventRecurrence r = parse("FREQ=WEEKLY;BYDAY=MO;WKST=SU");
        // Lowercase names and an "rrule:" prefix are accepted here.
        r.parse("rrule:freq=monthly;bymonthday=15,-1;count=6;X-NAME=pay");
        assertEquals(EventRecurrence.MONTHLY, r.freq);
        assertEquals(6, r.count);
        assertArrayEquals(new int[] {15, -1}, r.bymonthday);
        assertEquals(0, r.bydayCount);
        // WKST from the earlier weekly rule falls back to 0.
        assertEquals(0, r.wkst);
        // The X-NAME part is not written back.
        assertEquals("FREQ=MONTHLY;COUNT=6;BYMONTHDAY=15,-1", r.toString());

        // -1FR is the last Friday and 2TU the second Tuesday.
        r.parse("FREQ=MONTHLY;BYDAY=-1FR,2TU");
        assertArrayEquals(new int[] {-1, 2}, r.bydayNum);
        assertEquals("FREQ=MONTHLY;BYDAY=-1FR,2TU", r.toString());
    }

    @Test
    public void malformedRulesAreRejected() {
        // Rejected cases: no FREQ, an unknown frequency, a repeated part, out-of-range values, a
        // non-number count, an unknown part, an empty part name and null.
        for (String bad : new String[] {"INTERVAL=2", "FREQ=FORTNIGHTLY", "FREQ=DAILY;FREQ=WEEKLY", "FREQ=DAILY;BYMONTHDAY=0",
                "FREQ=DAILY;BYMONTH=13", "FREQ=WEEKLY;BYDAY=XX", "FREQ=DAILY;COUNT=ten", "FREQ=DAILY;FOO=1", "FREQ=DAILY;=1", null}) {
            assertThrows(bad, EventRecurrence.InvalidFormatException.class, () -> parse(bad));
        }
    }

    @Test
    public void recurrenceLinesGiveOneRuleEach() throws Exception {
        a_2 set = new a_2("FREQ=DAILY;COUNT=3\nFREQ=WEEKLY;BYDAY=FR");
        assertEquals(2, set.a.length);
        assertEquals("FREQ=DAILY;COUNT=3", set.a[0].toString());
        assertEquals(EventRecurrence.FR, set.a[1].byday[0]);
        assertNull(set.c);
        assertNull(new a_2("").a);
        // The second line holds COUNT without FREQ, so the whole text must be rejected.
        assertThrows(EventRecurrence.InvalidFormatException.class, () -> a_2.b("FREQ=DAILY\nCOUNT=2"));
    }
}
