package com.transsion.calendar.fragment.jsmethod;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;

/**
 * A bridge method whose JSON argument is read into a params object of type P (the subclass's
 * type argument); unreadable or missing data gives null params.
 */
public abstract class JsMethod<P> implements JsBridge.NativeMethodHandler {
    public final WebViewJsBridge bridge;

    public JsMethod(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    public abstract void handle(P params, JsResponder callback);

    @Override
    public final void invoke(JsonObject data, JsResponder responder) {
        P params = null;
        if (data != null) {
            try {
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                params = new Gson().fromJson(data, type);
            } catch (RuntimeException ignored) {
                params = null;
            }
        }
        handle(params, responder);
    }
}
