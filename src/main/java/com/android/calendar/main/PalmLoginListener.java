/*
 * When the account call fails, the subscribe manager is switched back to the stored user id; on
 * success nothing happens.
 */
package com.android.calendar.main;

import com.transsion.palmsdk.PalmID;

import app.account.PalmAccountManager;
import app.account.TempUserIdStore;
import subscribe.SubscribeManager2;

public final class PalmLoginListener implements PalmID.BooleanCallback {
    @Override
    public final void onResult(boolean success) {
        if(!success) {
            SubscribeManager2 subscribeManager = SubscribeManager2.getInstance();
            PalmAccountManager.getInstance();
            subscribeManager.changeUser(TempUserIdStore.userId, true);
        }
    }
}
