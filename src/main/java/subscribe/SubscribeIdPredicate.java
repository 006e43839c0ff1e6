package subscribe;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.function.Predicate;

/**
 * A subscription of the given type (1 competitions, 2 today in history, 3 holidays).
 */
public final class SubscribeIdPredicate implements Predicate<Subscribe> {
    public final int type;

    public SubscribeIdPredicate(int type) {
        this.type = type;
    }

    @Override
    public boolean test(Subscribe subscribe) {
        return subscribe != null && subscribe.getType() == type;
    }
}
