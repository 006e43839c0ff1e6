/*
 * On main-queue idle, it registers the month fragment in SubscribeManager2's four listener lists
 * and in PageStyleManager's banner list. It then syncs the subscribe user with the current account
 * id and fetches subscribe info. It registers the fragment's account callback, asks for today's
 * banners and refreshes the fragment. When the user is logged out and the id differs from the
 * stored one, the stored id is removed and the manager switches user. It returns false in every
 * path, so MessageQueue drops the handler after one run.
 */
package com.android.calendar.main;

import android.content.SharedPreferences;
import android.os.MessageQueue;

import java.util.Date;

import page.style.PageStyleManager;
import app.account.PalmAccountManager;
import app.account.TempUserIdStore;
import subscribe.SubscribeManager2;
import app.util2.AppHolder;
import app.util2.StringUtils;

public final class MainIdleHandler implements MessageQueue.IdleHandler {

    public final MonthFragment fragment;

    public MainIdleHandler(MonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        // A released fragment gets no registrations and no requests.
        if(fragment.released) {
            return false;
        }
        SubscribeManager2 subscribeManager = SubscribeManager2.getInstance();
        // The contains checks keep the fragment from being listed twice in any list.
        if(!subscribeManager.listeners.contains(fragment)) {
                subscribeManager.listeners.add(fragment);
        }
        if(!subscribeManager.competitionListeners.contains(fragment)) {
            subscribeManager.competitionListeners.add(fragment);
        }

        if(!subscribeManager.sportListeners.contains(fragment)) {
            subscribeManager.sportListeners.add(fragment);
        }

        if(!subscribeManager.holidayListeners.contains(fragment)) {
            subscribeManager.holidayListeners.add(fragment);
        }

        PalmAccountManager.getInstance();
        String palmUserId = PalmAccountManager.getPalmId();
        // Null-safe compare: a null current id and a null stored id count as unchanged.
        boolean userIdChanged = !StringUtils.equalsNullSafe(palmUserId, TempUserIdStore.userId);
        // The user id is set before getSubscribeInfo, so that fetch uses the current account.
        subscribeManager.userId = palmUserId;
        subscribeManager.getSubscribeInfo(false);
        // Both conditions are needed: a logged-in user, or an unchanged id, keeps the stored id
        // and the current user.
        if(!PalmAccountManager.isLoggedIn(AppHolder.getApplication()) && userIdChanged) {
            SharedPreferences.Editor editor = TempUserIdStore.prefs.edit();
            editor.remove("palmUserId");
            editor.apply();
            subscribeManager.changeUser(PalmAccountManager.getPalmId(), true);
        }
        PalmAccountManager.registerCallback(AppHolder.getApplication(), fragment.palmCallback);

        PageStyleManager pageStyleManager = PageStyleManager.getInstance();
        if(!pageStyleManager.bannerListeners.contains(fragment)) {
            pageStyleManager.bannerListeners.add(fragment);
        }

        String today = androidx.datastore.preferences.core.c_2.B(new Date());
        PageStyleManager.getInstance().requestBanners(today);
        // The request is skipped within the hour after the last one (the start's own, made before this
        // fragment listened): the banners stored by then are read for it now.
        fragment.onRefresh();

        return false;
    }
}
