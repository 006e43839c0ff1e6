/*
 * Holds a parsed recurrence description as arrays of rules and dates. The constructor splits its
 * input on newlines and parses each line into an EventRecurrence stored in rrules. For the
 * arguments it passes, rdates, exrules and exdates stay null.
 */
package com.transsion.calendar.common.calendarcommon2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class RecurrenceSet {
    public EventRecurrence[] exrules;

    public long[] exdates;

    public EventRecurrence[] rrules = null;

    public long[] rdates = null;

    static {
        Pattern.compile("(?:\\r\\n?|\\n)[ \t]");
        Pattern.compile(".{75}");
    }

    public static long[] parseDateList() {
        if (!TextUtils.isEmpty(null)) {
            new ArrayList();
            throw null;
        }
        return null;
    }

    /**
     * Returns null for null or empty input. Otherwise it returns one rule per line, in order, so
     * "A\nB" yields two entries, each filled by EventRecurrence.parse.
     */
    public static EventRecurrence[] parseRules(String recur) {
        if (TextUtils.isEmpty(recur)) {
            return null;
        }
        String[] rrulestrs = recur.split("\n");
        EventRecurrence[] rules = new EventRecurrence[rrulestrs.length];
        for (int i = 0; i < rules.length; i++) {
            EventRecurrence er = new EventRecurrence();
            er.parse(rrulestrs[i]);
            rules[i] = er;
        }
        return rules;
    }

    public RecurrenceSet(String recur) throws EventRecurrence.InvalidFormatException {
        this.exrules = null;
        this.exdates = null;
        // A null or empty string returns here, leaving every array field null and running no
        // parsing.
        if (TextUtils.isEmpty(recur) && TextUtils.isEmpty(null)) {
            return;
        }
        this.rrules = parseRules(recur);
        this.rdates = parseDateList();
        this.exrules = parseRules(null);
        this.exdates = parseDateList();
    }
}
