/*
 * Provides one Comparator whose ordering is fixed by the kind given at construction. The orderings
 * are: reminder entries by minutes then method; schedules with status 2 first, then by time;
 * subscriptions by a stored per-type time, then type; cached constructors by their parameter
 * descriptors; and class nodes by interface count, method count, then name. The field is final, so
 * one instance always sorts one element type.
 */
package app.calendar.ui;

import com.android.calendar.main.MonthFragment;
import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.events.bean.ReminderEntry;

import app.calendar.CalendarDate;
import app.calendar.DateFormatUtils;
import app.prefs.PreferenceUtil;
import app.schedule.CompetitionSchedule;

import groovy.lang.MetaClassImpl;

import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.classgen.asm.BytecodeHelper;
import org.codehaus.groovy.reflection.CachedConstructor;
import org.codehaus.groovy.reflection.ParameterTypes;

import java.text.DateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * Each kind fixes both element type and ordering: 0 ReminderEntry, 1 CompetitionSchedule, 2
 * Subscribe, 3 CachedConstructor, negative or above 3 ClassNode. An element of another type fails the cast.
 */
public final class MultiComparator implements Comparator {

    public final int kind;

    public MultiComparator(int i2) {
        this.kind = i2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i2;
        int compareTo;
        switch (this.kind) {
            case 0:
                ReminderEntry reminderEntry = (ReminderEntry) obj;
                ReminderEntry reminderEntry2 = (ReminderEntry) obj2;
                // Smaller minutes come first, and equal minutes fall back to method; the
                // difference carries the sign. Example: minutes 10 against 30 returns -20.
                if (reminderEntry.getMinutes() != reminderEntry2.getMinutes()) {
                    i2 = reminderEntry.getMinutes();
                    compareTo = reminderEntry2.getMinutes();
                } else if (reminderEntry.getMethod() == reminderEntry2.getMethod()) {
                    return 0;
                } else {
                    i2 = reminderEntry.getMethod();
                    compareTo = reminderEntry2.getMethod();
                }
                return i2 - compareTo;
            case 1:
                CompetitionSchedule competitionSchedule = (CompetitionSchedule) obj;
                CompetitionSchedule competitionSchedule2 = (CompetitionSchedule) obj2;
                int i3 = MonthFragment.REQUEST_CODE_NONE;
                Integer status = competitionSchedule.getStatus();
                // A null status throws on unboxing in the checks below.
                Integer status2 = competitionSchedule2.getStatus();
                // Entries with status 2 come first
                if (status.intValue() == 2 && status2.intValue() != 2)
                    return -1;
                if (status2.intValue() == 2 && status.intValue() != 2)
                    return 1;
                if (status.intValue() == status2.intValue() && status.intValue() == 2)
                    return 0;
                ThreadLocal<List<DateFormat>> dateFormats = DateFormatUtils.formatCache;
                // Neither status is 2 here. The difference of the two times, taken in the default
                // zone, is cut to whole seconds and cast to int, so earlier times sort first.
                // Example: times one minute apart return -60.
                return (int) ((new CalendarDate(competitionSchedule.getTime(), TimeZone.getDefault()).getMillis() - new CalendarDate(competitionSchedule2.getTime(), TimeZone.getDefault()).getMillis()) / 1000);
            case 2:
                Subscribe subscribe = (Subscribe) obj;
                Subscribe subscribe2 = (Subscribe) obj2;
                // The key is the long stored under "setSubscribeTime_" followed by the type, so
                // earlier stored times come first; equal stored times fall back to ascending type.
                long f2 = PreferenceUtil.getLong("setSubscribeTime_" + subscribe.getType());
                long f4 = PreferenceUtil.getLong("setSubscribeTime_" + subscribe2.getType());
                if (f2 < f4) {
                    return -1;
                }
                if (f2 > f4) {
                    return 1;
                }
                return subscribe.getType() - subscribe2.getType();
            case 3:
                Object[] args = MetaClassImpl.EMPTY_ARGUMENTS;
                ParameterTypes first = (CachedConstructor) obj;
                ParameterTypes second = (CachedConstructor) obj2;
                // Orders lexicographically by the method descriptors of each argument's
                // parameter types.
                return BytecodeHelper.getMethodDescriptor(void.class, first.getNativeParameterTypes()).compareTo(BytecodeHelper.getMethodDescriptor(void.class, second.getNativeParameterTypes()));
            default:
                ClassNode typeReference = (ClassNode) obj;
                ClassNode typeReference2 = (ClassNode) obj2;
                // More interfaces first, then more methods, then by name
                int length = typeReference.getInterfaces().length;
                int length2 = typeReference2.getInterfaces().length;
                // Falls through to -1 both when the first node has more interfaces and when the
                // interface counts tie but the first has more methods.
                if (length <= length2) {
                    if (length < length2) {
                        return 1;
                    }
                    int size = typeReference.getMethods().size();
                    int size2 = typeReference2.getMethods().size();
                    if (size <= size2) {
                        if (size < size2) {
                            return 1;
                        }
                        // Ties on both counts are ordered by name, ascending.
                        return typeReference.getName().compareTo(typeReference2.getName());
                    }
                }
                return -1;
        }
    }
}
