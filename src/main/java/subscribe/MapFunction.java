package subscribe;

import com.transsion.calendar.core.subscribe.model.Subscribe;

import java.util.function.ToIntFunction;

/**
 * Kind 0: the sort key of a subscription in the list, its id (null entries first).
 */
public final class MapFunction implements ToIntFunction<Subscribe> {
    public final int kind;

    public MapFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Subscribe subscribe) {
        return subscribe == null ? Integer.MIN_VALUE : subscribe.getId();
    }
}
