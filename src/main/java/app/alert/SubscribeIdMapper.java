package app.alert;

import entity.UserSubscribe;

import java.util.function.Function;

/** Kind 1 maps a user_subscribe row to the id of the subscription it follows. */
public final class SubscribeIdMapper implements Function<UserSubscribe, Integer> {
    public final int kind;

    public SubscribeIdMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Integer apply(UserSubscribe arg) {
        if (kind == 1) {
            return arg.subscribeId;
        }
        throw new IllegalStateException("no mapping of kind " + kind);
    }
}
