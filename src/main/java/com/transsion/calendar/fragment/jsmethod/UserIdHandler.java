/*
 * Answers the page with the locally stored user id as {"userId": id}; without a responder nothing
 * is read or sent.
 */
package com.transsion.calendar.fragment.jsmethod;

import com.google.gson.JsonObject;

import java.util.HashMap;

import app.account.UserAccountManager;
import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.util2.AppHolder;

public final class UserIdHandler implements JsBridge.NativeMethodHandler {

    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        if (responder != null) {
            HashMap<String, Object> data = new HashMap<>();
            // The instance and the application are fetched first and not kept; the id itself comes
            // from the static getLocalUserId.
            UserAccountManager.getInstance();
            AppHolder.getApplication();
            String userId = UserAccountManager.getLocalUserId();
            data.put("userId", userId);
            responder.respond(data);
        }
    }
}
