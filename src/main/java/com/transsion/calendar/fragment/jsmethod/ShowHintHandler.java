/*
 * Shows a hint for the page. It first checks that the host fragment is attached and its activity
 * is alive, then hands the bridge, the hint and the responder to a DispatchRunnable on the UI
 * thread.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import dispatch.DispatchRunnable;
import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.util2.GsonUtils;
import app.util2.ThreadUtils;

public final class ShowHintHandler implements JsBridge.NativeMethodHandler {
    public final WebViewJsBridge bridge;

    public ShowHintHandler(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        if (responder == null) {
            return;
        }
        Fragment fragment = bridge.host;
        Activity activity = fragment.getActivity();
        // A finishing or detached host returns without answering, just like a missing responder.
        if (activity == null || activity.isFinishing() || fragment.isDetached()) {
            return;
        }

        String hint = GsonUtils.getStringOrDefault(param, "hint", "");

        ThreadUtils.runOnUiThread(new DispatchRunnable(1, bridge, hint, responder));
    }
}
