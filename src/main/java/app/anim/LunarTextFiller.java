/*
 * Sets a CalendarBean's lunar text to the local-calendar day label for its date, or to an empty
 * string when no local calendar type is configured. Labels are computed a whole month at a time
 * and cached by year, then month, in the shared instance's cache. Each new year prunes cached
 * years that are far from it.
 */
package app.anim;

import android.util.SparseArray;

import app.cache.IntSparseCache;
import app.calendar.CalendarDate;
import app.calendar.local.CalendarConfigLoader;
import app.calendar.local.CalendarRecord2;
import app.calendar.lunar.LocalCalendarFormatter;

import com.transsion.calendar.local.LocalCalendarType;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class LunarTextFiller {
    public static final LunarTextFiller instance = new LunarTextFiller();

    public final IntSparseCache cache = new IntSparseCache(1);

    public final void fillLunarText(CalendarBean calendarBean) {
        int offset = CalendarConfigLoader.defaultOffset;
        if (CalendarConfigLoader.InstanceHolder.INSTANCE.settings.calendarType == null) {
            calendarBean.setLunar("");
            return;
        }
        int year = calendarBean.getYear();
        int month = calendarBean.getMonth();
        // cache.values is treated as a SparseArray keyed by year, where each entry maps months to
        // arrays of per-day records.
        SparseArray<CalendarRecord2[]> yearCache = (SparseArray<CalendarRecord2[]>) ((SparseArray) this.cache.values).get(year);
        if (yearCache == null) {
            // keep only years close to the requested one
            ArrayList<Integer> keysToRemove = new ArrayList<>();
            for (int i = 0; i < ((SparseArray) this.cache.values).size(); i++) {
                int cachedYear = ((SparseArray) this.cache.values).keyAt(i);
                // For example, requesting 2030 removes cached 2027 and earlier but keeps 2028 to
                // 2032, since their difference is at most 2.
                if (Math.abs(year - cachedYear) > 2) {
                    keysToRemove.add(Integer.valueOf(cachedYear));
                }
            }
            for (Integer key : keysToRemove) {
                ((SparseArray) this.cache.values).remove(key);
            }
            yearCache = new SparseArray<>();
            ((SparseArray) this.cache.values).put(year, yearCache);
        }
        CalendarRecord2[] docs = yearCache.get(month);
        if (docs == null) {
            // The day count comes from a UTC calendar set to the 1st of the month. For example,
            // month 2 of a leap year gives 29 records.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.set(year, month - 1, 1);
            int daysInMonth = cal.getActualMaximum(5);
            docs = new CalendarRecord2[daysInMonth];
            for (int day = 1; day <= daysInMonth; day++) {
                CalendarRecord2 calendarRecord2 = new CalendarRecord2(year, month, day);
                docs[day - 1] = calendarRecord2;
                int dayOffset = CalendarConfigLoader.defaultOffset;
                // A new formatter is created for each day. When none is available, this loop
                // assigns the record no label.
                LocalCalendarFormatter formatter = CalendarConfigLoader.InstanceHolder.INSTANCE.createCalendar();
                if (formatter != null) {
                    CalendarDate date = new CalendarDate(-1L, (TimeZone) this.cache.timeZone);
                    date.setDate(year, month, day);
                    formatter.applyDayOffset((android.icu.util.Calendar) formatter.calendar, date, formatter.flags);
                    // Outside Chinese, lunar labels add '/' and the formatter's month. Other
                    // calendars use the day name alone.
                    if (formatter.calendarType == LocalCalendarType.LUNAR_CALENDAR) {
                        if (kotlin.text.StringsKt.equals("zh", Locale.getDefault().getLanguage(), true)) {
                            calendarRecord2.label = formatter.getDayName();
                        } else {
                            calendarRecord2.label = formatter.getDayName() + "/" + formatter.getMonth();
                        }
                    } else {
                        calendarRecord2.label = formatter.getDayName();
                    }
                }
            }
            yearCache.put(month, docs);
        }
        // A day outside the cached month, such as 0 or 32, gives empty lunar text.
        int index = calendarBean.getDay() - 1;
        CalendarRecord2 calendarRecord22 = (index < 0 || index >= docs.length) ? null : docs[index];
        if (calendarRecord22 == null) {
            calendarBean.setLunar("");
        } else {
            calendarBean.setLunar(calendarRecord22.label);
        }
    }
}
