package account;

/**
 * Start-up state of the calendar's accounts: whether PalmID, the phone's account app
 * (tech.palm.id), is installed and enabled. Signing in goes through app.account.PalmAccountManager.
 */
public final class CalendarAccountManager {
    private static volatile CalendarAccountManager instance;

    public volatile boolean palmIdEnabled;

    private CalendarAccountManager() {
    }

    public static CalendarAccountManager getInstance() {
        if (instance == null) {
            synchronized (CalendarAccountManager.class) {
                if (instance == null) {
                    instance = new CalendarAccountManager();
                }
            }
        }
        return instance;
    }

    public boolean isPalmIdEnabled() {
        return palmIdEnabled;
    }

    /**
     * Whether the PalmID account row may be offered: the PalmID app is installed and enabled.
     */
    public boolean isAuthorized() {
        return palmIdEnabled;
    }
}
