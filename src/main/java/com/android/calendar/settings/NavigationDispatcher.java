package com.android.calendar.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.calendar.R;
import com.transsion.calendar.ui.WebViewActivity;

import app.util2.StringUtils;

/**
 * Opens the screens the settings page leads to.
 */
public final class NavigationDispatcher {
    /** Extra of HolidayCountryListActivity: which holiday list to show. */
    public static final String EXTRA_HOLIDAY_TYPE = "holiday_type";
    public static final int TYPE_COUNTRIES = 0;
    public static final int TYPE_RELIGIONS = 1;

    private NavigationDispatcher() {
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The public holidays of the chosen countries. */
    public static void openHolidayCountries(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HolidayCountryListActivity.class);
        intent.putExtra(EXTRA_HOLIDAY_TYPE, TYPE_COUNTRIES);
        start(context, intent);
    }

    /** The religious holidays list. */
    public static void openHolidayReligions(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HolidayCountryListActivity.class);
        intent.putExtra(EXTRA_HOLIDAY_TYPE, TYPE_RELIGIONS);
        start(context, intent);
    }

    /** The subscribed holiday and event calendars. */
    public static void openHolidays(Context context) {
        if (context == null) {
            return;
        }
        start(context, new Intent(context, SubscriptionManagementActivity.class));
    }

    /**
     * The fans group page at url: in the settings screen its own page (JoinFansGroupFragment) takes
     * the settings' place, Back returns to them; elsewhere the web screen shows it. A blank url
     * opens nothing.
     */
    public static void openJoinFansGroup(Context context, String url) {
        if (context == null || StringUtils.isBlank(url)) {
            return;
        }
        if (context instanceof FragmentActivity
                && ((FragmentActivity) context).findViewById(R.id.fragment_container) != null) {
            JoinFansGroupFragment page = new JoinFansGroupFragment();
            Bundle args = new Bundle();
            args.putString("fans_url", url);
            page.setArguments(args);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, page).addToBackStack(null).commit();
            return;
        }
        WebViewActivity.WebViewParams params = new WebViewActivity.WebViewParams();
        params.titleRes = R.string.settings_join_fans_group;
        params.useWebTitle = false;
        WebViewActivity.startWebView(context, url, params);
    }
}
