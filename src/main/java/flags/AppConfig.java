package flags;

import constants.Constants;

/**
 * Feature switches of the app. Subscriptions (competitions, today in history, holidays) follow
 * the same switch SubscribeManager2 checks before any subscription request.
 */
public final class AppConfig {
    public static final boolean subscriptionEnabled = Constants.trueAlias;

    private AppConfig() {
    }
}
