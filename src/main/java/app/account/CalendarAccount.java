package app.account;

import java.util.Objects;

/** An account that holds calendars: its id (the account name), name and type. */
public class CalendarAccount {
    public final String id;
    public final String name;
    public final String type;

    public CalendarAccount(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarAccount && Objects.equals(id, ((CalendarAccount) o).id)
                && Objects.equals(type, ((CalendarAccount) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }
}
