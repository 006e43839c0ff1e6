/*
 * Accepts only subscriptions of type 1 and rejects null. The kind field plays no part in test, so
 * every instance behaves alike.
 */
package subscribe;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.function.Predicate;

/**
 * Kind 0: a competition (type 1) subscription.
 */
public final class CompetitionPredicate implements Predicate<Subscribe> {
    public final int kind;

    public CompetitionPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Subscribe subscribe) {
        return subscribe != null && subscribe.getType() == 1;
    }
}
