/*
 * Reacts to the page reporting teams by debouncing a competition download: each call with a teams
 * array cancels the pending DelayedRefreshTask and schedules it again 2 seconds later. It never
 * answers through the responder.
 */
package com.transsion.calendar.fragment.jsmethod;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.util2.ThreadUtils;

public final class TeamsHandler implements JsBridge.NativeMethodHandler {
    public final WebViewJsBridge bridge;

    public TeamsHandler(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        WebViewJsBridge bridge = this.bridge;
        // A missing param or teams entry, or teams given as a string, number or JSON null, ends
        // the call without effect.
        if (param == null) {
            return;
        }
        JsonElement teams = param.get("teams");
        if (teams == null) {
            return;
        }
        if (teams instanceof JsonArray) {
            JsonArray arr = (JsonArray) teams;
            String[] array = new String[arr.size()];
            // Each element is read with getAsString, so array elements must be primitives.
            for (int i = 0; i < arr.size(); ++i) {
                array[i] = arr.get(i).getAsString();
            }
            // cancel delay task and create a new one
            DelayedRefreshTask task = bridge.eventManager.refreshTask;
            // Removing first keeps one pending run: calls at 0, 0.5 and 1 s give a single download
            // at about 3 s.
            ThreadUtils.handler.removeCallbacks(task);
            ThreadUtils.postDelayed(task, 2000L);
            return;
        }
        if (teams instanceof JsonObject) {
            // 不支持对象形式的 teams
            ((JsonObject) teams).getAsString();
            // Object-valued teams end the call with an exception instead of a refresh.
            throw null;
        }
    }
}
