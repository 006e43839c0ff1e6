/*
 * Orders account keys by their account name using the supplied ICU collator, so names sort by the
 * collator's locale rules rather than by raw character codes.
 */
package sorting;

import android.icu.text.Collator;

import calendar.account.AccountKey;

import java.util.Comparator;

public final class CollatedNameComparator implements Comparator<AccountKey> {

    public final Collator collator;

    public CollatedNameComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(AccountKey o1, AccountKey o2) {
        return this.collator.compare(o1.accountName, o2.accountName);
    }
}
