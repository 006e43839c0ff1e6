package app.calendar3;

import app.util2.StringUtils;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.NumberList;

/**
 * Type 0 matches ExtendedProperty entries by name; any other type checks an Integer against a
 * NumberList value.
 */
public final class FilterPredicate implements Predicate<Object> {
    public final int type;
    public final Object value;

    public FilterPredicate(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean test(Object o) {
        switch (type) {
            case 0:
                // Both the argument and the value must be ExtendedProperty, or the cast throws.
                return StringUtils.equalsNullSafe(((ExtendedProperty) o).name, ((ExtendedProperty) value).name);
            default:
                // Casts throw unless value is a NumberList and the argument an Integer. The list's
                // value range is private: a value that a copy of the list rejects is out of range.
                NumberList probe = (NumberList) ((NumberList) value).clone();
                try {
                    probe.add((Integer) o);
                    return false;
                } catch (IllegalArgumentException e) {
                    return true;
                }
        }
    }
}
