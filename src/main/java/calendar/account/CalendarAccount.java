/*
 * Immutable description of a calendar account by name, type, numeric id and owner account, with a
 * toString over all four.
 */
package calendar.account;

import androidx.activity.e_2;

public final class CalendarAccount {
    public final long accountId;
    public final String accountName;
    public final String accountType;
    public final String ownerAccount;

    public CalendarAccount(String accountName, String accountType, long accountId, String ownerAccount) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.accountType = accountType;
        this.ownerAccount = ownerAccount;
    }

    @Override
    public final String toString() {
        // The builder already holds the name, type and id, and is handed to e_2.c together with
        // ownerAccount and a closing quote-brace. Name and type are quoted; the id is not.
        return e_2.c(new StringBuilder("CalendarAccount{accountName='").append(this.accountName).append("', accountType='").append(this.accountType)
                .append("', id=").append(this.accountId).append(", ownerAccount='"), this.ownerAccount, "'}");
    }
}
