// Stand-in for the vendor PalmID SDK's account session (R8 name a_2): holds the account manager and saves tokens through its session.
package com.transsion.palmsdk.account;

import android.content.Context;

public class a_2 {
    public final XNManager b = XNManager.InstanceHolder.instance;

    public void d(Context context, String token, String refreshToken) {
        AccountSession session = b.session;
        if (session != null) {
            session.saveTokens(context, token, refreshToken);
        }
    }
}
