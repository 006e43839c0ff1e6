/*
 * Parses an RRULE string into public fields and writes it back. parse() clears the fields,
 * upper-cases the rule, splits it on ';' and routes each NAME=value part to a parser that checks
 * its range, then requires FREQ. toString() emits the parts in a fixed order, and the static
 * helpers convert between day bits, Time week days (0..6) and Calendar days (1..7).
 */
package com.transsion.calendar.common.calendarcommon2;

import java.util.Locale;

/**
 * One RFC 2445 recurrence rule (an RRULE value such as "FREQ=WEEKLY;BYDAY=MO,WE;COUNT=10"),
 * parsed into fields and written back by toString(). Days are kept as the SU..SA bit values;
 * every by-list has a count beside it, and a count of 0 means the part is absent.
 */
public final class EventRecurrence {
    public static final int SECONDLY = 1;
    public static final int MINUTELY = 2;
    public static final int HOURLY = 3;
    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;

    /**
     * Each day is SU shifted left by its Time week day, so a set of days can be ORed into one int
     * and timeDay2Day is a single shift.
     */
    public static final int SU = 0x010000;
    public static final int MO = 0x020000;
    public static final int TU = 0x040000;
    public static final int WE = 0x080000;
    public static final int TH = 0x100000;
    public static final int FR = 0x200000;
    public static final int SA = 0x400000;

    /**
     * Indexed by the frequency constants, SECONDLY = 1 .. YEARLY = 7; index 0 is null so no name
     * maps to 0.
     */
    private static final String[] FREQ_NAMES = {
            null, "SECONDLY", "MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
    private static final String[] DAY_NAMES = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /** Start of the series, for the labels that name its weekday or week of the month. */
    public app.time.CalendarTime startDate;
    /**
     * 0 after a reset, meaning no FREQ; parse never returns normally with it still 0.
     */
    public int freq;
    /**
     * Kept as the raw text after "UNTIL=", upper-cased but not checked.
     */
    public String until;
    public int count;
    public int interval;
    /**
     * A single day bit, or 0 when absent.
     */
    public int wkst;

    public int[] bysecond;
    public int bysecondCount;
    public int[] byminute;
    public int byminuteCount;
    public int[] byhour;
    public int byhourCount;
    /**
     * Parallel to byday: bydayNum[i] is the week number of byday[i], or 0 for every such weekday
     * in the period.
     */
    public int[] byday;
    public int[] bydayNum;
    public int bydayCount;
    public int[] bymonthday;
    public int bymonthdayCount;
    public int[] byyearday;
    public int byyeardayCount;
    public int[] byweekno;
    public int byweeknoCount;
    public int[] bymonth;
    public int bymonthCount;
    public int[] bysetpos;
    public int bysetposCount;

    /** Thrown for a rule that does not follow RFC 2445. */
    public static class InvalidFormatException extends RuntimeException {
        public InvalidFormatException(String message) {
            super(message);
        }
    }

    /** Day bit (SU..SA) to a java.util.Calendar day (Calendar.SUNDAY = 1 .. SATURDAY = 7). */
    public static int day2CalendarDay(int day) {
        // Example: TU is Time day 2, so Calendar day 3, which is Calendar.TUESDAY.
        return day2TimeDay(day) + 1;
    }

    /** java.util.Calendar day (1..7) to its day bit. */
    public static int calendarDay2Day(int day) {
        if (day < 1 || day > 7) {
            throw new IllegalArgumentException("bad day argument: " + day);
        }
        // Example: Calendar.MONDAY (2) becomes Time day 1, then SU << 1 = MO.
        return timeDay2Day(day - 1);
    }

    /** Day bit (SU..SA) to a Time week day (0 = Sunday .. 6 = Saturday). */
    public static int day2TimeDay(int day) {
        switch (day) {
            case SU: return 0;
            case MO: return 1;
            case TU: return 2;
            case WE: return 3;
            case TH: return 4;
            case FR: return 5;
            case SA: return 6;
            default: throw new IllegalArgumentException("bad day argument: " + day);
        }
    }

    /** Time week day (0 = Sunday .. 6 = Saturday) to its day bit. */
    public static int timeDay2Day(int day) {
        if (day < 0 || day > 6) {
            throw new IllegalArgumentException("bad day argument: " + day);
        }
        // Example: 3 gives 0x010000 << 3 = 0x080000, which is WE.
        return SU << day;
    }

    private static String day2String(int day) {
        return DAY_NAMES[day2TimeDay(day)];
    }

    /** Resets every field, then reads the rule; a malformed rule throws InvalidFormatException. */
    public void parse(String recur) {
        // Fields are cleared before the null check, so even a rejected rule leaves nothing of the
        // previous rule in effect. Fields set from parts read before a later part fails are kept.
        resetFields();
        if (recur == null) {
            throw new InvalidFormatException("null rule");
        }
        // Locale.ROOT keeps the upper-casing independent of the device language, so "freq=daily"
        // parses like "FREQ=DAILY".
        String rule = recur.toUpperCase(Locale.ROOT);
        if (rule.startsWith("RRULE:")) {
            rule = rule.substring(6);
        }
        int seen = 0;
        for (String part : rule.split(";")) {
            // Empty pieces, as from a trailing ";", are skipped.
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            // Rejects a part with no '=' or with nothing before it, such as "=5".
            if (eq <= 0) {
                throw new InvalidFormatException("Missing LHS in " + part);
            }
            String lhs = part.substring(0, eq);
            String rhs = part.substring(eq + 1);
            // Each known name owns one bit of seen, so a second part with the same name throws.
            // Names with bit 0 (X- parts) may repeat.
            int bit = partBit(lhs);
            if (bit != 0) {
                if ((seen & bit) != 0) {
                    throw new InvalidFormatException("Part " + lhs + " was specified twice");
                }
                seen |= bit;
            }
            switch (lhs) {
                case "FREQ":
                    freq = parseFreq(rhs);
                    break;
                case "UNTIL":
                    until = rhs;
                    break;
                case "COUNT":
                    // COUNT takes any integer and drops the sign, so "-5" is stored as 5 and "0"
                    // as 0, the same as absent.
                    count = parseInt(rhs, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
                    if (count < 0) {
                        count = -count;
                    }
                    break;
                case "INTERVAL":
                    interval = parseInt(rhs, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
                    if (interval < 0) {
                        interval = -interval;
                    }
                    break;
                case "WKST":
                    wkst = parseDay(rhs);
                    break;
                case "BYSECOND":
                    // The time lists allow 0 (second, minute or hour zero). The date lists below
                    // reject 0, and those with a negative low bound count back from the end, e.g.
                    // BYMONTHDAY=-1 for the last day.
                    bysecond = parseList(rhs, 0, 59, true);
                    bysecondCount = bysecond.length;
                    break;
                case "BYMINUTE":
                    byminute = parseList(rhs, 0, 59, true);
                    byminuteCount = byminute.length;
                    break;
                case "BYHOUR":
                    byhour = parseList(rhs, 0, 23, true);
                    byhourCount = byhour.length;
                    break;
                case "BYDAY":
                    parseByDay(rhs);
                    break;
                case "BYMONTHDAY":
                    bymonthday = parseList(rhs, -31, 31, false);
                    bymonthdayCount = bymonthday.length;
                    break;
                case "BYYEARDAY":
                    byyearday = parseList(rhs, -366, 366, false);
                    byyeardayCount = byyearday.length;
                    break;
                case "BYWEEKNO":
                    byweekno = parseList(rhs, -53, 53, false);
                    byweeknoCount = byweekno.length;
                    break;
                case "BYMONTH":
                    bymonth = parseList(rhs, 1, 12, false);
                    bymonthCount = bymonth.length;
                    break;
                case "BYSETPOS":
                    // BYSETPOS accepts any integer, including 0 and negatives.
                    bysetpos = parseList(rhs, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
                    bysetposCount = bysetpos.length;
                    break;
                default:
                    // Unknown parts from newer specs (X-NAME and the like) are skipped.
                    if (!lhs.startsWith("X-")) {
                        throw new InvalidFormatException("Couldn't find parser for " + lhs);
                    }
            }
        }
        // Bit 1 is FREQ's, so a rule with no FREQ part fails only after every other part has been
        // read.
        if ((seen & 1) == 0) {
            throw new InvalidFormatException("Must specify a FREQ value");
        }
        // RFC 2445 forbids UNTIL together with COUNT, but stored rules sometimes carry both: both
        // are kept, as read.
    }

    /**
     * Powers of two, one per known part, for parse's duplicate check; WKST's 8192 is the highest.
     * Unknown names give 0 and are not tracked.
     */
    private static int partBit(String lhs) {
        switch (lhs) {
            case "FREQ": return 1;
            case "UNTIL": return 2;
            case "COUNT": return 4;
            case "INTERVAL": return 8;
            case "BYSECOND": return 16;
            case "BYMINUTE": return 32;
            case "BYHOUR": return 64;
            case "BYDAY": return 128;
            case "BYMONTHDAY": return 256;
            case "BYYEARDAY": return 512;
            case "BYWEEKNO": return 1024;
            case "BYMONTH": return 2048;
            case "BYSETPOS": return 4096;
            case "WKST": return 8192;
            default: return 0;
        }
    }

    private static int parseFreq(String value) {
        // Starts at 1 to skip the null entry. The match is exact, so the value must already be
        // upper case.
        for (int i = 1; i < FREQ_NAMES.length; i++) {
            if (FREQ_NAMES[i].equals(value)) {
                return i;
            }
        }
        throw new InvalidFormatException("Invalid FREQ value: " + value);
    }

    private static int parseDay(String value) {
        for (int i = 0; i < DAY_NAMES.length; i++) {
            if (DAY_NAMES[i].equals(value)) {
                // Same bit as timeDay2Day(i), since DAY_NAMES is in Time week-day order.
                return SU << i;
            }
        }
        throw new InvalidFormatException("Invalid day: " + value);
    }

    private static int parseInt(String value, int min, int max, boolean allowZero) {
        try {
            // A leading '+' is removed before parsing, so "+2" is read as 2.
            String digits = value.startsWith("+") ? value.substring(1) : value;
            int n = Integer.parseInt(digits);
            // Example: BYMONTH=13 is above 12, and BYMONTHDAY=0 is a zero where zero is not
            // allowed; both throw.
            if (n < min || n > max || (n == 0 && !allowZero)) {
                throw new InvalidFormatException("Integer value out of range: " + value);
            }
            return n;
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Invalid integer value: " + value);
        }
    }

    private static int[] parseList(String value, int min, int max, boolean allowZero) {
        // Each comma-separated piece goes through parseInt, so one bad piece fails the whole list.
        // The array keeps the input order and any duplicates.
        String[] parts = value.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = parseInt(parts[i], min, max, allowZero);
        }
        return result;
    }

    /** BYDAY entries such as "MO", "2TU" or "-1FR": an optional week number then a day. */
    private void parseByDay(String value) {
        String[] parts = value.split(",");
        byday = new int[parts.length];
        bydayNum = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            int len = part.length();
            // A piece shorter than two characters cannot hold a day name.
            if (len < 2) {
                throw new InvalidFormatException("Invalid BYDAY value: " + part);
            }
            // The last two characters are the day and the rest is the week number: "-1FR" gives FR
            // and -1, "2TU" gives TU and 2, and "MO" gives MO and 0.
            byday[i] = parseDay(part.substring(len - 2));
            // A week number of 0, as in "0MO", is rejected, so after parse a 0 in bydayNum means
            // no number was given.
            bydayNum[i] = len > 2 ? parseInt(part.substring(0, len - 2), -53, 53, false) : 0;
        }
        bydayCount = parts.length;
    }

    private void resetFields() {
        until = null;
        // The arrays are not cleared. A zero count is what marks each by-list absent, and the
        // writers here read only the first count entries.
        freq = count = interval = 0;
        wkst = 0;
        bysecondCount = byminuteCount = byhourCount = bydayCount = bymonthdayCount = 0;
        byyeardayCount = byweeknoCount = bymonthCount = bysetposCount = 0;
    }

    private static void appendList(StringBuilder sb, String name, int count, int[] values) {
        if (count > 0) {
            sb.append(';').append(name).append('=');
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(values[i]);
            }
        }
    }

    /** The rule in RFC 2445 form, parts in the usual order; absent parts are left out. */
    @Override
    public String toString() {
        // Example: parsing "rrule:freq=weekly;byday=mo,-1fr;count=3" and calling toString gives
        // "FREQ=WEEKLY;COUNT=3;BYDAY=MO,-1FR", since COUNT is written before the by-lists.
        StringBuilder sb = new StringBuilder();
        sb.append("FREQ=");
        // A freq outside 1..7, as after a reset, leaves "FREQ=" with no value.
        if (freq > 0 && freq < FREQ_NAMES.length) {
            sb.append(FREQ_NAMES[freq]);
        }
        if (until != null) {
            sb.append(";UNTIL=").append(until);
        }
        if (count != 0) {
            sb.append(";COUNT=").append(count);
        }
        if (interval != 0) {
            sb.append(";INTERVAL=").append(interval);
        }
        // day2String throws IllegalArgumentException unless wkst holds exactly one day bit.
        if (wkst != 0) {
            sb.append(";WKST=").append(day2String(wkst));
        }
        appendList(sb, "BYSECOND", bysecondCount, bysecond);
        appendList(sb, "BYMINUTE", byminuteCount, byminute);
        appendList(sb, "BYHOUR", byhourCount, byhour);
        if (bydayCount > 0) {
            sb.append(";BYDAY=");
            for (int i = 0; i < bydayCount; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                // A zero week number is left out, so "MO" comes back as "MO" rather than "0MO".
                if (bydayNum[i] != 0) {
                    sb.append(bydayNum[i]);
                }
                sb.append(day2String(byday[i]));
            }
        }
        appendList(sb, "BYMONTHDAY", bymonthdayCount, bymonthday);
        appendList(sb, "BYYEARDAY", byyeardayCount, byyearday);
        appendList(sb, "BYWEEKNO", byweeknoCount, byweekno);
        appendList(sb, "BYMONTH", bymonthCount, bymonth);
        appendList(sb, "BYSETPOS", bysetposCount, bysetpos);
        return sb.toString();
    }
}
