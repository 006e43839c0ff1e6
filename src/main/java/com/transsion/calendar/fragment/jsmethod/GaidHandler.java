/*
 * Answers the page with the device's advertising id as {"gaid": value}; the id is fetched even
 * without a responder, and then nothing is sent back.
 */
package com.transsion.calendar.fragment.jsmethod;

import com.google.gson.JsonObject;

import java.util.HashMap;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.util2.AppHolder;
import app.util2.GaidUtils;

public final class GaidHandler implements JsBridge.NativeMethodHandler {

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        String gaid = GaidUtils.getGaid(AppHolder.getContext());
        if (responder != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("gaid", gaid);
            responder.respond(data);
        }
    }
}
