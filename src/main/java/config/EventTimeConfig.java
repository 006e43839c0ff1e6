package config;

import com.transsion.calendar.core.subscribe.model.Subscribe;

/**
 * Told of the clicks on a subscription card or row: subscribe (with its position), unsubscribe,
 * the removal of a card, and a cancelled confirmation.
 */
public interface EventTimeConfig {
    void onSubscribeClick(int position, Subscribe subscribe);

    void onCancel();

    default void onUnsubscribeClick(Subscribe subscribe) {
    }

    default void onSubscribeRemoved(Subscribe subscribe) {
    }
}
