/*
 * Reacts to the system locale-changed broadcast by switching holiday data to the new language and
 * resetting the week start. It then refreshes subscription info and downloads the content again
 * for each subscription that was active.
 */
package com.transsion.calendar.receiver;

import subscribe.SubscribeManager2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.util2.StringUtils;

import com.android.calendar.main.CalendarSettings;

import holiday.HolidayCatalog;

import java.util.Calendar;

public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The null-safe comparison means any other or missing action is ignored without error.
        if (StringUtils.equalsNullSafe(intent.getAction(), Intent.ACTION_LOCALE_CHANGED)) {
            Handler handler = HolidayCatalog.handler;
            HolidayCatalog.updateLanguage(true);
            CalendarSettings.getInstance().resetWeekStart();
            SubscribeManager2 instance = SubscribeManager2.getInstance();
            // The three subscription flags are read before getSubscribeInfo(true) runs. The
            // downloads that follow depend on the states as they were before that refresh. Type 1
            // leads to competitions, 2 to today-in-history and 3 to holidays and festivals.
            boolean hasSubscribedLike = instance.hasSubscribed(1);
            boolean hasSubscribed2 = instance.hasSubscribed(2);
            boolean hasSubscribed3 = instance.hasSubscribed(3);
            instance.getSubscribeInfo(true);
            if (hasSubscribedLike) {
                instance.downloadCompetition();
            }
            if (hasSubscribed2) {
                instance.downloadTodayInHistory();
            }
            if (hasSubscribed3) {
                // Holidays are requested only for the current year of the default-locale Calendar.
                instance.downloadHolidayAndFestival(
                        Calendar.getInstance().get(Calendar.YEAR), true);
            }
        }
    }
}
