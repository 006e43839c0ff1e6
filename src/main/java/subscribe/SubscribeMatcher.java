package subscribe;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Matches list entries against one subscription id (kind 0): an Integer id equal to it, or a
 * Subscribe with that id.
 */
public final class SubscribeMatcher implements Predicate {
    public final int kind;
    public final Integer id;

    public SubscribeMatcher(int kind, Integer id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public final boolean test(Object entry) {
        if (entry instanceof Subscribe) {
            return id != null && ((Subscribe) entry).getId() == id;
        }
        return Objects.equals(entry, id);
    }
}
