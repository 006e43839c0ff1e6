/*
 * Value key for a calendar account. Equality and hashing both use all five fields, compared
 * null-safely, so two keys with the same values, nulls included, match.
 */
package calendar.account;

import java.util.Objects;

public final class AccountKey {
    public String accountName;
    public String accountType;
    public Integer accountId;
    public String ownerAccount;
    public String displayName;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AccountKey key = (AccountKey) obj;
        if (!Objects.equals(this.accountName, key.accountName) || !Objects.equals(this.accountType, key.accountType) || !Objects.equals(this.accountId, key.accountId) || !Objects.equals(this.ownerAccount, key.ownerAccount) || !Objects.equals(this.displayName, key.displayName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares. The fields are mutable, so a key changed
        // after insertion into a hash collection can no longer be found there.
        return Objects.hash(new Object[]{this.accountName, this.accountType, this.accountId, this.ownerAccount, this.displayName});
    }
}
