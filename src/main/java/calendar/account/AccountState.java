/*
 * Pairs mutable enabled and selected flags with a final value, which the constructor fills from an
 * AccountKey by an unchecked cast to T.
 */
package calendar.account;

public final class AccountState<T> {
    public boolean enabled;
    public boolean selected;
    public final T value;

    public AccountState(AccountKey accountKey, boolean enabled, boolean selected) {
        this.enabled = enabled;
        this.selected = selected;
        this.value = (T) accountKey;
    }
}
