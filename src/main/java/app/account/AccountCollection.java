package app.account;

import java.util.ArrayList;
import java.util.List;

/** Accounts found while listing calendars; each one found is offered to the listeners. */
public final class AccountCollection {
    /** Decides whether an offered account joins its own list. */
    public interface AccountListener {
        void addIfAbsent(CalendarAccount account);
    }

    private final List<AccountListener> listeners = new ArrayList<>();

    public void addListener(AccountListener listener) {
        listeners.add(listener);
    }

    public void offer(CalendarAccount account) {
        for (AccountListener listener : listeners) {
            listener.addIfAbsent(account);
        }
    }
}
