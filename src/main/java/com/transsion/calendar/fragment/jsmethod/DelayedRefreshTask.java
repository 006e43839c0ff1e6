/*
 * A Runnable that asks SubscribeManager2 to download competition data; TeamsHandler posts it after
 * a delay.
 */
package com.transsion.calendar.fragment.jsmethod;

import subscribe.SubscribeManager2;

public final class DelayedRefreshTask implements Runnable {
    @Override
    public final void run() {
        SubscribeManager2 manager = SubscribeManager2.getInstance();
        manager.downloadCompetition();
    }
}
