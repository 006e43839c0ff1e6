/*
 * Handles one bridge call on the path chosen by mode: 0 opens a web page, and any other value runs
 * the saved-match query. Each path fills a result map whose code is 0 on success and -1 on
 * failure. The map is sent once at the end, and only when a responder was given; with a null
 * responder the work still runs.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.transsion.calendar.ui.WebViewActivity;

import java.util.HashMap;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.util2.GsonUtils;
import app.util2.StringUtils;

/**
 * Mode 1 ("queryTournamentRemindStatus") tells whether a match is saved (status 1) or not (0);
 * mode 0 ("openWeb") opens the given url in a new web page.
 */
public final class QueryRemindStatusOrOpenWebMethod implements JsBridge.NativeMethodHandler {
    public final WebViewJsBridge bridge;
    public final int mode;

    public QueryRemindStatusOrOpenWebMethod(WebViewJsBridge bridge, int mode) {
        this.bridge = bridge;
        this.mode = mode;
    }

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        HashMap<String, Object> result = new HashMap<>();
        if (mode == 0) {
            String url = GsonUtils.getStringOrDefault(param, "url", null);
            Activity activity = bridge.host.getActivity();
            // Opening a page needs a non-blank url and a live activity; if either is missing,
            // nothing opens and only code -1 is returned.
            if (StringUtils.isBlank(url) || activity == null || activity.isFinishing()) {
                result.put("code", -1);
            } else {
                WebViewActivity.WebViewParams params = new WebViewActivity.WebViewParams();
                // A missing title stays null, so the new page gets no title of its own.
                params.title = GsonUtils.getStringOrDefault(param, "title", null);
                WebViewActivity.startWebView(activity, url, params);
                result.put("code", 0);
            }
        } else {
            CalendarEventManager.MatchParams match = CalendarEventManager.MatchParams.parse(param);
            String key = match == null ? null : CalendarEventManager.buildFullKey(match);
            // A null parse result and a null full key both end here with code -1 and the message.
            if (key == null) {
                result.put("code", -1);
                result.put("message", "require necessary params!");
            } else {
                // Events saved under the short key count as saved too.
                boolean saved = CalendarEventManager.findEventByTournament(key) != null
                        || CalendarEventManager.findEventByTournament(CalendarEventManager.buildKey(match)) != null;
                result.put("code", 0);
                result.put("status", saved ? 1 : 0);
            }
            // The parsed match is echoed back on both outcomes, including null when parsing
            // failed.
            result.put("param", match);
        }
        if (responder != null) {
            responder.respond(result);
        }
    }
}
