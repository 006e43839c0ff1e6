package config;

/** Switch of the subscription cards (competitions, holidays) of the month list. */
public final class SubscribeConfig {
    /** When false, the month list requests no subscription content for a day. */
    public static boolean enabled = true;

    private SubscribeConfig() {
    }
}
