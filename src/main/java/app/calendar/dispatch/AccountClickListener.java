/*
 * Click handler for one account row: it opens CalendarAccountsActivity for that row's Account,
 * passing the Account as the "ownerAccount" extra.
 */
package app.calendar.dispatch;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.calendar.settings.CalendarAccountsActivity;

import java.lang.ref.Reference;

public final class AccountClickListener implements View.OnClickListener {
    public final AccountListAdapter adapter;
    public final Account account;

    public AccountClickListener(AccountListAdapter accountListAdapter, Account account) {
        this.adapter = accountListAdapter;
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        Reference<Activity> weakReference = adapter.activityRef;
        // The activity comes from the adapter's Reference. It is null when that field is null or
        // its referent has been cleared.
        Activity activity = weakReference != null && weakReference.get() != null ? weakReference.get() : null;
        int i = CalendarAccountsActivity.sState;
        // A row bound without an account starts nothing.
        if (account != null) {
            Intent intent = new Intent(activity, CalendarAccountsActivity.class);
            intent.putExtra("ownerAccount", account);
            activity.startActivity(intent);
        }
    }
}
