/*
 * Serves two bridge methods from one class, chosen by the action given at construction: recoloring
 * the status and navigation bars through ImmersionBar, or deleting the calendar event booked for a
 * match. The removal path parses MatchParams and looks the match up with CalendarEventManager,
 * first by its five-id key and then by its three-id key. It then deletes the event and its
 * dependent rows as the account's sync adapter. Both paths reach the host fragment through the
 * owning WebViewJsBridge.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.annotation.ColorInt;

import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.transsion.calendar.fragment.jsmethod.CalendarEventManager.MatchParams;

import java.util.HashMap;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import manager.CalendarManager;
import model.EventInfo;
import app.calendar3.ExtendedProperty;
import app.util2.AppHolder;
import app.util2.GsonUtils;
import app.util2.StringUtils;
import web.chrome.WebViewFragment;

public final class StatusBarEventHandler implements JsBridge.NativeMethodHandler {
    // 0: 设置状态栏颜色；其他: 删除比赛日程
    public final int action;
    public final WebViewJsBridge owner;

    public StatusBarEventHandler(WebViewJsBridge owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        // Any action other than 0 removes a match; the color path never calls the responder.
        switch (action) {
            case 0:
                this.handleChangeStatusBarColor(param);
                break;
            default:
                this.handleRemoveMatch(param, responder);
                break;
        }
    }

    // handler methods
    private void handleChangeStatusBarColor(JsonObject param) {
        WebViewFragment fragment = this.owner.host;
        Activity activity = fragment.getActivity();
        // A gone activity has no window to style, so the call is dropped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        ImmersionBar bar = ImmersionBar.with(fragment);
        bar.statusBarDarkFont(!androidx.datastore.preferences.core.c_2.P());
        bar.navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P());
        // The bar is tied to the fragment's title view and starts out non-fullscreen; only the
        // navigation-bar branch below can turn fullscreen on.
        bar = bar.titleBar(fragment.findView(2131296658));
        bar.getBarParams().fullScreen = false;

        String statusBarColor = GsonUtils.getStringOrDefault(param, "statusBarColor", "");
        String navBarColor = GsonUtils.getStringOrDefault(param, "navigationBarColor", "");
        // Color.parseColor accepts forms such as "#FF0000" (0xFFFF0000), "#80FF0000" or names such
        // as "red"; blank or unparsable input leaves the status bar transparent.
        if (StringUtils.isBlank(statusBarColor)) {
            bar.getBarParams().statusBarColor = Color.TRANSPARENT;
        } else {
            try {
                // 解析JSBridge传递颜色值
                @ColorInt int parsedColor = Color.parseColor(statusBarColor);
                bar.getBarParams().statusBarColor = parsedColor;
            } catch (Exception ignore) {
                bar.getBarParams().statusBarColor = Color.TRANSPARENT;
            }
        }

        // For the navigation bar, blank or unparsable input also means transparent and
        // additionally sets fullScreen true; "" gives that, while "#000000" keeps fullScreen
        // false.
        if (StringUtils.isBlank(navBarColor)) {
            bar.getBarParams().navigationBarColor = Color.TRANSPARENT;
            bar.getBarParams().fullScreen = true;
        } else {
            try {
                // 解析JSBridge传递颜色值
                @ColorInt int parsedColor = Color.parseColor(navBarColor);
                bar.getBarParams().navigationBarColor = parsedColor;
            } catch (Exception ignore) {
                // 设置导航栏颜色为透明色
                bar.getBarParams().navigationBarColor = Color.TRANSPARENT;
                bar.getBarParams().fullScreen = true;
            }
        }
        // None of the settings above take effect until init applies them.
        bar.init();
    }

    private void handleRemoveMatch(JsonObject param, JsResponder responder) {
        MatchParams matchParams = MatchParams.parse(param);
        HashMap<String, Object> result = new HashMap<>();
        // Error answers carry code -1 and a message; success is code 0 whether or not an event was
        // found and deleted.
        if (matchParams == null) {
            result.put("code", -1);
            result.put("message", "params is null");
        } else {
            // A non-null full key means all five ids are present, so the short-key fallback below
            // is never asked with a null key.
            String key = CalendarEventManager.buildFullKey(matchParams);
            if (key == null) {
                result.put("code", -1);
                result.put("message", "require necessary params!");
            } else {
                // 先按完整的 key 查找，找不到再按简短的 key 查找
                ExtendedProperty property = CalendarEventManager.findEventByTournament(key);
                // Falls back to a tag holding the three-id key, e.g. 1::17::900 instead of
                // 1::17::900::5::6.
                if (property == null) {
                    property = CalendarEventManager.findEventByTournament(CalendarEventManager.buildKey(matchParams));
                }
                if (property != null) {
                    long eventId = property.eventId;
                    EventInfo info = CalendarManager.getEventInfo(eventId);
                    // Without an account the sync-adapter URIs cannot be built, so nothing is
                    // deleted and the answer is still code 0.
                    if (info != null && info.account != null) {
                        // caller_is_syncadapter with the account name and type makes the provider
                        // treat this as that account's sync adapter, for which a delete removes
                        // rows outright instead of only marking them deleted.
                        Uri eventUri = CalendarContract.Events.CONTENT_URI.buildUpon()
                                .appendEncodedPath(String.valueOf(eventId))
                                .appendQueryParameter("caller_is_syncadapter", "true")
                                .appendQueryParameter("account_name", info.account.accountName)
                                .appendQueryParameter("account_type", info.account.accountType)
                                .build();
                        Uri extendedPropUri = CalendarContract.ExtendedProperties.CONTENT_URI.buildUpon()
                                .appendQueryParameter("caller_is_syncadapter", "true")
                                .appendQueryParameter("account_name", info.account.accountName)
                                .appendQueryParameter("account_type", info.account.accountType)
                                .build();
                        Uri calendarAlertUri = CalendarContract.CalendarAlerts.CONTENT_URI.buildUpon()
                                .appendQueryParameter("caller_is_syncadapter", "true")
                                .appendQueryParameter("account_name", info.account.accountName)
                                .appendQueryParameter("account_type", info.account.accountType)
                                .build();
                        Uri reminderUri = CalendarContract.Reminders.CONTENT_URI.buildUpon()
                                .appendQueryParameter("caller_is_syncadapter", "true")
                                .appendQueryParameter("account_name", info.account.accountName)
                                .appendQueryParameter("account_type", info.account.accountType)
                                .build();
                        // The event row goes first, then its extended properties (including the
                        // match tag), reminders and fired alerts, each selected by event_id.
                        ContentResolver r = AppHolder.getContext().getContentResolver();
                        // 删除日历事件
                        r.delete(eventUri, null, null);
                        // 删除日历事件扩展属性
                        r.delete(extendedPropUri, "event_id=?", new String[]{String.valueOf(eventId)});
                        // 删除日历事件提醒
                        r.delete(reminderUri, "event_id=?", new String[]{String.valueOf(eventId)});
                        // 删除日历事件的提醒通知
                        r.delete(calendarAlertUri, "event_id=?", new String[]{String.valueOf(eventId)});
                    }
                }
                result.put("code", 0);
            }
        }
        // The parsed params, possibly null, are echoed under "param"; without a responder the
        // deletion still happens.
        if (responder != null) {
            result.put("param", matchParams);
            responder.respond(result);
        }
    }
}
