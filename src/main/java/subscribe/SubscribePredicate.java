package subscribe;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Finds a subscription in a list. Kind 0: the same subscription as arg (a Subscribe), by id;
 * kind 1: the subscription whose id is arg (an Integer).
 */
public final class SubscribePredicate implements Predicate<Subscribe> {
    public final int kind;
    public final Object arg;

    public SubscribePredicate(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public boolean test(Subscribe subscribe) {
        if (subscribe == null || arg == null) {
            return false;
        }
        if (kind == 0) {
            return subscribe.getId() == ((Subscribe) arg).getId();
        }
        return Objects.equals(subscribe.getId(), arg);
    }
}
