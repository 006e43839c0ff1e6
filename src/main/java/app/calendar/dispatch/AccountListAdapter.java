/*
 * Binds a list of Account objects into OSListItemView rows. Each row shows the account's name as
 * its title and gets an AccountClickListener that carries this adapter and the row's account.
 */
package app.calendar.dispatch;

import android.accounts.Account;
import android.content.Context;
import android.view.View;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemViewHolder;

import com.transsion.widgetslistitemlayout.OSListItemView;

public final class AccountListAdapter extends BaseItemAdapter {
    public AccountListAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return 2131492893;
    }

    @Override
    public final void bindItem(ItemViewHolder holder, Object obj, int i) {
        Account account = (Account) obj;
        View itemView = holder.findView(2131296731);
        OSListItemView listItemView = (OSListItemView) itemView;
        listItemView.getViewTitle().setText(account.name);
        // Rows after the first call h() here. The block below calls h() again for every row except
        // the last, which gets b() instead.
        if (i != 0) {
            listItemView.h();
        }

        listItemView.setOnClickListener(new AccountClickListener(this, account));
        if (i == getItemCount() - 1) {
            listItemView.b();
        } else {
            listItemView.h();
        }
    }
}
