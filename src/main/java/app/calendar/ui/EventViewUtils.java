/*
 * Static helpers for event editing that keep parallel lists of reminder minute values and their
 * display labels, translate between an EventRecurrence and a RecurrenceModel, and format reminder
 * offsets as text. The fill, insert and remove helpers change the value list and the label list at
 * the same indexes, so the two lists stay aligned only if they start aligned. loadRecurrenceModel
 * and saveRecurrenceModel map in opposite directions, and saving checks its own output with
 * isSimpleRecurrence. Every clock time in a label comes from formatDurationText, which briefly
 * switches the JVM default time zone under a class lock.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.TimeFormatException;

import com.android.calendar.CalendarApplication;
import com.android.calendar.event.RecurrenceModel;
import com.transsion.calendar.common.calendarcommon2.EventRecurrence;
import com.transsion.calendar.events.bean.ReminderEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

public final class EventViewUtils {
    /**
     * Indexed by RecurrenceModel.freq (0 to 3) to get the EventRecurrence freq (4 to 7);
     * loadRecurrenceModel hard-codes the reverse mapping, so both must change together.
     */
    public static final int[] frequencies = {4, 5, 6, 7};

    /**
     * Rebuilds the label list from scratch so that label i describes minute value i; z selects the
     * day-style wording of formatDayReminder instead of the unit-based wording of
     * getReminderLabel.
     */
    public static void fillReminderLabels(Context context, ArrayList<Integer> arrayList, ArrayList<String> arrayList2, boolean z) {
        arrayList2.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList2.add(z ? formatDayReminder(context, arrayList.get(i).intValue()) : getReminderLabel(context, arrayList.get(i).intValue()));
        }
    }

    /**
     * Same as fillReminderLabels but reads text from the given Resources; on the day-style path
     * the clock times are still formatted with the application context.
     */
    public static void fillReminderLabelsFromResources(Resources resources, ArrayList<Integer> arrayList, ArrayList<String> arrayList2, boolean z) {
        arrayList2.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList2.add(z ? formatDayReminderFromResources(resources, arrayList.get(i).intValue()) : getReminderLabelFromResources(resources, arrayList.get(i).intValue()));
        }
    }

    /**
     * Adds minute value i and its label at the index of the first larger value, using the same
     * index in both lists, so an ascending value list stays ascending. A value already in the list
     * is ignored and never duplicated. Example: with values [10, 30, 60] and i = 45, 45 goes to
     * index 2 ahead of 60; with i = 90 it is appended.
     */
    public static void insertReminderLabel(Context context, ArrayList<Integer> arrayList, ArrayList<String> arrayList2, int i, boolean z) {
        if (arrayList.indexOf(Integer.valueOf(i)) == -1) {
            String reminderLabel = z ? formatDayReminder(context, i) : getReminderLabel(context, i);
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                if (i < arrayList.get(i2).intValue()) {
                    arrayList.add(i2, Integer.valueOf(i));
                    arrayList2.add(i2, reminderLabel);
                    return;
                }
            }
            // No larger value was found, so the value is appended; the label goes in at the old
            // size, which is the end of a label list of equal length.
            arrayList.add(Integer.valueOf(i));
            arrayList2.add(size, reminderLabel);
        }
    }

    /**
     * Resources-based twin of insertReminderLabel, with the same ordering and duplicate rules.
     */
    public static void insertReminderLabelFromResources(Resources resources, ArrayList<Integer> arrayList, ArrayList<String> arrayList2, int i, boolean z) {
        if (arrayList.indexOf(Integer.valueOf(i)) == -1) {
            String reminderLabelFromResources = z ? formatDayReminderFromResources(resources, i) : getReminderLabelFromResources(resources, i);
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                if (i < arrayList.get(i2).intValue()) {
                    arrayList.add(i2, Integer.valueOf(i));
                    arrayList2.add(i2, reminderLabelFromResources);
                    return;
                }
            }
            arrayList.add(Integer.valueOf(i));
            arrayList2.add(size, reminderLabelFromResources);
        }
    }

    /**
     * Removes each value that is absent from the comma-separated allow list str, together with the
     * label at the same index. If any entry fails to parse, including one with spaces around it,
     * the method logs and returns before removing anything. Example: with str "0,10,30" and values
     * [5, 10, 60], only 10 remains.
     */
    public static void removeDisallowedReminders(ArrayList<Integer> arrayList, ArrayList<String> arrayList2, String str) {
        String[] split = str.split(",");
        int length = split.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            try {
                iArr[i] = Integer.parseInt(split[i], 10);
            } catch (NumberFormatException e) {
                Log.w("EventViewUtils", "Bad allowed-strings list: '" + split[i] + "' in '" + str + "'");
                return;
            }
        }
        // Walks backwards so that a removal does not shift the indexes still to be checked.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            int intValue = arrayList.get(size).intValue();
            int i2 = length - 1;
            // Linear search of the allow list; i2 ends below zero only when the value is absent.
            while (i2 >= 0 && intValue != iArr[i2]) {
                i2--;
            }
            if (i2 < 0) {
                try {
                    // The bounds checks let the label list be shorter than the value list without
                    // throwing.
                    if (size < arrayList.size()) {
                        arrayList.remove(size);
                    }
                    if (size < arrayList2.size()) {
                        arrayList2.remove(size);
                    }
                } catch (Exception e2) {
                    Log.w("EventViewUtils", "reduceMethodList,e:" + e2);
                }
            }
        }
    }

    /**
     * When arrayList is non-null, adds the entry unless an equal entry is already present, then
     * appends to arrayList2 the label from arrayList4 at the index where arrayList3 holds the
     * entry's minutes. The label is appended even when the entry was a duplicate. Minutes missing
     * from arrayList3 take the label at index 0, via indexOfMinutes.
     */
    public static void addReminderEntry(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, ReminderEntry reminderEntry) {
        if (arrayList != null && arrayList.size() < 2147483647 && arrayList2.size() < 2147483647) {
            if (!arrayList.contains(reminderEntry)) {
                arrayList.add(reminderEntry);
            }
            arrayList2.add((String) arrayList4.get(indexOfMinutes(reminderEntry.getMinutes(), arrayList3)));
        }
    }

    /**
     * Accepts only rules a RecurrenceModel can show: freq 4 to 7; not a positive count together
     * with an until; at most one nth-weekday entry (n of 1 to 5 or -1), and only with freq 6; at
     * most one month day. For freq 6 it also allows at most one weekday, and not a weekday
     * together with a month day. Other freqs may list several plain weekdays. Example: freq 6 with
     * byday [TU] and bydayNum [2] passes, and adding one bymonthday makes it fail.
     */
    public static boolean isSimpleRecurrence(EventRecurrence eventRecurrence) {
        int i = eventRecurrence.freq;
        if (!(i == 4 || i == 5 || i == 6 || i == 7)) {
            return false;
        }
        if (eventRecurrence.count > 0 && !TextUtils.isEmpty(eventRecurrence.until)) {
            return false;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < eventRecurrence.bydayCount; i3++) {
            int i4 = eventRecurrence.bydayNum[i3];
            if ((i4 > 0 && i4 <= 5) || i4 == -1) {
                i2++;
            }
        }
        if (i2 > 1) {
            return false;
        }
        if (i2 > 0 && eventRecurrence.freq != 6) {
            return false;
        }
        int i5 = eventRecurrence.bymonthdayCount;
        if (i5 > 1) {
            return false;
        }
        int i6 = eventRecurrence.freq;
        if (i6 != 6) {
            return true;
        }
        int i7 = eventRecurrence.bydayCount;
        if (i7 > 1) {
            return false;
        }
        return i7 <= 0 || i5 <= 0;
    }

    /**
     * Fills the model from the rule and throws IllegalStateException for anything the model cannot
     * hold: a freq outside 4 to 7, a count together with a parseable until, a monthly rule with
     * weekdays that is not exactly one nth weekday, or a monthly rule with both a weekday and a
     * month day. Fields it does not set, such as monthlyRepeat, keep their earlier values.
     */
    public static void loadRecurrenceModel(RecurrenceModel recurrenceModel, EventRecurrence eventRecurrence) {
        int i = eventRecurrence.freq;
        if (i == 4) {
            recurrenceModel.freq = 0;
        } else if (i == 5) {
            recurrenceModel.freq = 1;
        } else if (i == 6) {
            recurrenceModel.freq = 2;
        } else if (i == 7) {
            recurrenceModel.freq = 3;
        } else {
            throw new IllegalStateException("freq=" + eventRecurrence.freq);
        }
        // A zero or negative interval leaves the model's existing interval unchanged.
        int i2 = eventRecurrence.interval;
        if (i2 > 0) {
            recurrenceModel.interval = i2;
        }
        int i3 = eventRecurrence.count;
        // endCount is copied even when it is zero; only a positive count selects end mode 2.
        recurrenceModel.endCount = i3;
        if (i3 > 0) {
            recurrenceModel.endDay = 2;
        }
        if (!TextUtils.isEmpty(eventRecurrence.until)) {
            if (recurrenceModel.endDate == null) {
                recurrenceModel.endDate = new Time();
            }
            try {
                recurrenceModel.endDate.parse(eventRecurrence.until);
            } catch (TimeFormatException e) {
                // An until that fails to parse clears endDate, so the model ends up in mode 1 with
                // no date, and saving that model throws.
                recurrenceModel.endDate = null;
            }
            // A count together with a parseable until reaches the throw; a count with an
            // unparseable until is overridden to mode 1.
            if (recurrenceModel.endDay != 2 || recurrenceModel.endDate == null) {
                recurrenceModel.endDay = 1;
            } else {
                throw new IllegalStateException("freq=" + eventRecurrence.freq);
            }
        }
        // Clears all seven weekday flags before marking the ones in the rule, so flags from an
        // earlier load do not survive.
        Arrays.fill(recurrenceModel.weeklyByDayOfWeek, false);
        if (eventRecurrence.bydayCount > 0) {
            int i4 = 0;
            for (int i5 = 0; i5 < eventRecurrence.bydayCount; i5++) {
                // day2TimeDay gives the index used for both the weekday flag array and the monthly
                // weekday field.
                int e = EventRecurrence.day2TimeDay(eventRecurrence.byday[i5]);
                recurrenceModel.weeklyByDayOfWeek[e] = true;
                if (recurrenceModel.freq == 2) {
                    int i6 = eventRecurrence.bydayNum[i5];
                    // For monthly rules only an n of 1 to 5 or -1 counts as an nth-weekday entry;
                    // i4 counts these for the check below.
                    if ((i6 > 0 && i6 <= 5) || i6 == -1) {
                        recurrenceModel.monthlyByDayOfWeek = e;
                        recurrenceModel.monthlyByNthDayOfWeek = i6;
                        recurrenceModel.monthlyRepeat = 1;
                        i4++;
                    }
                }
            }
            if (recurrenceModel.freq == 2) {
                int i7 = eventRecurrence.bydayCount;
                if (i7 != 1) {
                    throw new IllegalStateException("Can handle only 1 byDayOfWeek in monthly");
                } else if (i4 != 1) {
                    throw new IllegalStateException("Didn't specify which nth day of week to repeat for a monthly");
                }
            }
        }
        // A single month day selects month-day repeat (monthlyRepeat 0), which conflicts with an
        // nth weekday set above; more than one month day is rejected.
        if (recurrenceModel.freq == 2) {
            if (eventRecurrence.bymonthdayCount == 1) {
                if (recurrenceModel.monthlyRepeat != 1) {
                    recurrenceModel.monthlyByMonthDay = eventRecurrence.bymonthday[0];
                    recurrenceModel.monthlyRepeat = 0;
                } else {
                    throw new IllegalStateException("Can handle only by monthday or by nth day of week, not both");
                }
            } else if (eventRecurrence.bymonthdayCount > 1) {
                throw new IllegalStateException("Can handle only one bymonthday");
            }
        }
    }

    /**
     * Writes the model into the rule, overwriting freq, interval, the end fields and the weekday
     * and month-day lists. It throws IllegalStateException when flags is 0, when end mode 2 has a
     * count of zero or less, when end mode 1 has no endDate, when a monthly n is not 1 to 5 or -1,
     * or when isSimpleRecurrence rejects the result. A throw after the first writes leaves the
     * rule partly updated.
     */
    public static void saveRecurrenceModel(RecurrenceModel recurrenceModel, EventRecurrence eventRecurrence) {
        if (recurrenceModel.flags != 0) {
            eventRecurrence.freq = frequencies[recurrenceModel.freq];
            int i = recurrenceModel.interval;
            // Intervals of 1 or less are stored as 0. Example: interval 1 writes 0, and interval 3
            // writes 3.
            if (i <= 1) {
                eventRecurrence.interval = 0;
            } else {
                eventRecurrence.interval = i;
            }
            int i2 = recurrenceModel.endDay;
            // End mode 2 keeps the count, mode 1 keeps a date written as the until text, and any
            // other mode clears both count and until.
            if (i2 != 1) {
                if (i2 != 2) {
                    eventRecurrence.count = 0;
                    eventRecurrence.until = null;
                } else {
                    int i3 = recurrenceModel.endCount;
                    eventRecurrence.count = i3;
                    eventRecurrence.until = null;
                    if (i3 <= 0) {
                        throw new IllegalStateException("count is " + eventRecurrence.count);
                    }
                }
            } else if (recurrenceModel.endDate != null) {
                // normalize(false) settles any out-of-range Time fields before format2445 renders
                // the until string.
                recurrenceModel.endDate.normalize(false);
                eventRecurrence.until = recurrenceModel.endDate.format2445();
                eventRecurrence.count = 0;
            } else {
                throw new IllegalStateException("endDay = END_BY_DATE but endDate is null");
            }
            // Both list counts are reset first, so a model freq other than 1 or 2 saves with no
            // weekday or month-day lists.
            eventRecurrence.bydayCount = 0;
            eventRecurrence.bymonthdayCount = 0;
            int i4 = recurrenceModel.freq;
            if (i4 == 1) {
                int i5 = 0;
                for (int i6 = 0; i6 < 7; i6++) {
                    if (recurrenceModel.weeklyByDayOfWeek[i6]) {
                        i5++;
                    }
                }
                // Since bydayCount was just reset to 0, the arrays are reallocated whenever at
                // least one day is selected or either array is missing.
                if (eventRecurrence.bydayCount < i5 || eventRecurrence.byday == null || eventRecurrence.bydayNum == null) {
                    eventRecurrence.byday = new int[i5];
                    eventRecurrence.bydayNum = new int[i5];
                }
                eventRecurrence.bydayCount = i5;
                int i7 = i5 - 1;
                // Fills from the last slot backwards over days 6 down to 0, so the saved days end
                // up in ascending day-index order with bydayNum 0. Example: flags for days 1 and 3
                // give slot 0 from day 1 and slot 1 from day 3.
                for (int i8 = 6; i8 >= 0; i8--) {
                    if (recurrenceModel.weeklyByDayOfWeek[i8]) {
                        eventRecurrence.bydayNum[i7] = 0;
                        eventRecurrence.byday[i7] = EventRecurrence.timeDay2Day(i8);
                        i7--;
                    }
                }
            } else if (i4 == 2) {
                int i9 = recurrenceModel.monthlyRepeat;
                if (i9 == 0) {
                    int i10 = recurrenceModel.monthlyByMonthDay;
                    // A month day of zero or less writes no month-day rule, so the monthly rule is
                    // saved with neither list.
                    if (i10 > 0) {
                        eventRecurrence.bymonthday = new int[1];
                        eventRecurrence.bymonthday[0] = i10;
                        eventRecurrence.bymonthdayCount = 1;
                    }
                } else if (i9 == 1) {
                    int i11 = recurrenceModel.monthlyByNthDayOfWeek;
                    if ((i11 <= 0 || i11 > 5) && i11 != -1) {
                        throw new IllegalStateException("month repeat by nth week but n is " + recurrenceModel.monthlyByNthDayOfWeek);
                    }
                    eventRecurrence.byday = new int[1];
                    eventRecurrence.bydayNum = new int[1];
                    eventRecurrence.bydayCount = 1;
                    eventRecurrence.byday[0] = EventRecurrence.timeDay2Day(recurrenceModel.monthlyByDayOfWeek);
                    eventRecurrence.bydayNum[0] = recurrenceModel.monthlyByNthDayOfWeek;
                }
            }
            // Runs after every field is written, so a throw here leaves the rule holding the
            // rejected values.
            if (!isSimpleRecurrence(eventRecurrence)) {
                throw new IllegalStateException("UI generated recurrence that it can't handle. ER:" + eventRecurrence.toString() + " Model: " + recurrenceModel.toString());
            }
            return;
        }
        throw new IllegalStateException("There's no recurrence");
    }

    /**
     * Returns the position of minutes i, or logs and returns 0 when i is absent. Because i is
     * boxed to Integer, it matches only Integer elements.
     */
    public static int indexOfMinutes(int i, ArrayList arrayList) {
        int indexOf = arrayList.indexOf(i);
        if (indexOf != -1) {
            return indexOf;
        }
        Log.e("EventViewUtils", "Cannot find minutes (" + i + ") in list");
        return 0;
    }

    /**
     * Builds a day-based reminder text from a minute offset. Zero or negative minutes show the
     * absolute offset as a clock time with the singular form. Positive minutes count days before
     * the event: a count that reaches a whole week switches to the week resource with a week
     * count; otherwise days are counted, rounded up when the minutes are not whole days. Example:
     * 2340 minutes gives i2 = 1 and i3 = 2; with a remainder of 900 the count becomes 2 days, and
     * the time shown is 540 minutes, 09:00.
     */
    public static String formatDayReminder(Context context, int i) {
        String str;
        Resources resources = context.getResources();
        String quantityString;
        int i2;
        if (i <= 0) {
            str = formatDurationText(context, ((long) Math.abs(i)) * 60000);
            quantityString = resources.getQuantityString(2131820558, 1, new Object[]{str});
            i2 = 0;
        } else {
            i2 = i / 1440;
            int i3 = i2 + 1;
            int i4 = 2131820562;
            if (i3 % 7 == 0) {
                // Example: 9540 minutes is 6 days plus 900, so i3 = 7 and the count becomes 0 + 1
                // = 1 week.
                i2 = (i / 10080) + 1;
            } else if (i2 % 7 == 0 && i >= 10080) {
                // Example: exactly 10080 minutes gives i2 = 7 and i3 = 8, which lands here with 1
                // week.
                i2 = i / 10080;
            } else {
                if (i % 1440 != 0) {
                    i2 = i3;
                }
                i4 = 2131820560;
            }
            // Shows the clock time that lies that many minutes past a whole day before midnight; a
            // whole-day offset gives 1440 minutes, which formats as midnight.
            str = formatDurationText(context, ((long) (1440 - (i % 1440))) * 60000);
            quantityString = resources.getQuantityString(i4, i2, new Object[]{Integer.valueOf(i2), str});
        }
        return String.format(quantityString, new Object[]{Integer.valueOf(i2), str});
    }

    /**
     * Same counting as formatDayReminder, but the text comes from the given Resources and the
     * times are formatted with the application context.
     */
    public static String formatDayReminderFromResources(Resources resources, int i) {
        int i2;
        String str;
        String quantityString;
        if (i <= 0) {
            str = formatDurationText(CalendarApplication.appContext, ((long) Math.abs(i)) * 60000);
            quantityString = resources.getQuantityString(2131820558, 1, new Object[]{str});
            i2 = 0;
        } else {
            i2 = i / 1440;
            int i3 = i2 + 1;
            int i4 = 2131820562;
            if (i3 % 7 == 0) {
                i2 = (i / 10080) + 1;
            } else if (i2 % 7 == 0 && i >= 10080) {
                i2 = i / 10080;
            } else {
                if (i % 1440 != 0) {
                    i2 = i3;
                }
                i4 = 2131820560;
            }
            str = formatDurationText(CalendarApplication.appContext, ((long) (1440 - (i % 1440))) * 60000);
            quantityString = resources.getQuantityString(i4, i2, new Object[]{Integer.valueOf(i2), str});
        }
        return String.format(quantityString, new Object[]{Integer.valueOf(i2), str});
    }

    /**
     * Returns only the time part that formatDayReminder shows: the absolute offset for zero or
     * negative minutes, otherwise 1440 minus the day remainder. Example: 60 minutes gives 1380
     * minutes, 23:00.
     */
    public static String formatReminderTime(Context context, int i) {
        if (i <= 0) {
            return formatDurationText(context, ((long) Math.abs(i)) * 60000);
        }
        return formatDurationText(context, (long) ((1440 - (i % 1440)) * 60000));
    }

    /**
     * Uses the same day and week counting as formatDayReminder, with a separate set of plural
     * resources.
     */
    public static String formatAllDayReminder(Context context, int i) {
        int i2;
        String str;
        Resources resources = context.getResources();
        String quantityString;
        if (i <= 0) {
            str = formatDurationText(context, ((long) Math.abs(i)) * 60000);
            quantityString = resources.getQuantityString(2131820559, 1, new Object[]{str});
            i2 = 0;
        } else {
            i2 = i / 1440;
            int i3 = i2 + 1;
            int i4 = 2131820563;
            if (i3 % 7 == 0) {
                i2 = (i / 10080) + 1;
            } else if (i2 % 7 == 0 && i >= 10080) {
                i2 = i / 10080;
            } else {
                if (i % 1440 != 0) {
                    i2 = i3;
                }
                i4 = 2131820561;
            }
            str = formatDurationText(context, ((long) (1440 - (i % 1440))) * 60000);
            quantityString = resources.getQuantityString(i4, i2, new Object[]{Integer.valueOf(i2), str});
        }
        return String.format(quantityString, new Object[]{Integer.valueOf(i2), str});
    }

    public static String getReminderLabel(Context context, int i) {
        Resources resources = context.getResources();
        int i2;
        int i3;
        // Pick the largest whole unit (hours, days, weeks) that divides the minutes
        if (i == 0) {
            // Example: 120 gives 2 with the hour resource, 2880 gives 2 days, 20160 gives 2 weeks,
            // and 90 stays at 90 with the minute-based resource.
            i2 = 2131820567;
            i3 = i;
        } else if (i % 60 == 0) {
            if (i % 1440 != 0) {
                i3 = i / 60;
                i2 = 2131820565;
            } else if (i % 10080 != 0) {
                i3 = i / 1440;
                i2 = 2131820564;
            } else {
                i3 = i / 10080;
                i2 = 2131820568;
            }
        } else {
            i2 = 2131820566;
            i3 = i;
        }
        // The count both chooses the plural form and is the number substituted by String.format.
        String quantityString = resources.getQuantityString(i2, i3);
        Log.d("EventViewUtils", "constructReminderLabel minutes: " + i + " format:" + quantityString);
        return String.format(quantityString, new Object[]{Integer.valueOf(i3)});
    }

    /**
     * Resources-based twin of getReminderLabel, with the same unit selection.
     */
    public static String getReminderLabelFromResources(Resources resources, int i) {
        int i2;
        int i3;
        if (i == 0) {
            i2 = 2131820567;
            i3 = i;
        } else if (i % 60 == 0) {
            if (i % 1440 != 0) {
                i3 = i / 60;
                i2 = 2131820565;
            } else if (i % 10080 != 0) {
                i3 = i / 1440;
                i2 = 2131820564;
            } else {
                i3 = i / 10080;
                i2 = 2131820568;
            }
        } else {
            i2 = 2131820566;
            i3 = i;
        }
        String quantityString = resources.getQuantityString(i2, i3);
        Log.d("EventViewUtils", "constructReminderLabel minutes: " + i + " format:" + quantityString);
        return String.format(quantityString, new Object[]{Integer.valueOf(i3)});
    }

    /**
     * Sorts a lead time j in milliseconds into a bucket code. Below zero or over 364 days gives 0,
     * and over 31 days gives 7. Up to 7 days gives 5 above one day and 4 at one day or less,
     * unless the flag value 8 is set in i. Everything else gives 6. Example: 3 days gives 5 with
     * flag 8 clear and 6 with it set.
     */
    public static int getReminderBucket(int i, long j) {
        if (j < 0 || j > 31449600000L) {
            return 0;
        }
        if (j > 2678400000L) {
            return 7;
        }
        if (j <= 604800000) {
            if ((i & 8) != 8) {
                if (j > 86400000) {
                    return 5;
                }
                return 4;
            }
        }
        return 6;
    }

    // Formats the duration as a time of day in GMT
    public static String formatDurationText(Context context, long j) {
        // Chooses between two DateUtils flag sets according to the device's 24-hour setting.
        int i = DateFormat.is24HourFormat(context) ? 5249 : 5121;
        synchronized (EventViewUtils.class) {
            // With the default zone at GMT, a millisecond count below one day formats as the clock
            // time that far past midnight; the class lock keeps concurrent calls to this method
            // from overlapping.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+0"));
            String formatDateTime = DateUtils.formatDateTime(context, j, i);
            // Passing null clears the default so that Java recomputes it from the system on next
            // use.
            TimeZone.setDefault((TimeZone) null);
            return formatDateTime;
        }
    }
}
