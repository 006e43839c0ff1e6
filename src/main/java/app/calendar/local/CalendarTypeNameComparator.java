/*
 * Sorts LocalCalendarType objects by name with an ICU Collator, so the order follows locale-aware
 * collation and not raw character codes.
 */
package app.calendar.local;

import android.icu.text.Collator;

import com.transsion.calendar.local.LocalCalendarType;

import java.util.Comparator;

public final class CalendarTypeNameComparator implements Comparator {
    public final Collator collator;

    public CalendarTypeNameComparator(Collator collator2) {
        this.collator = collator2;
    }

    /**
     * Both arguments are cast, so anything other than a LocalCalendarType throws
     * ClassCastException.
     */
    public final int compare(Object obj, Object obj2) {
        return this.collator.compare(((LocalCalendarType) obj).getName(), ((LocalCalendarType) obj2).getName());
    }
}
