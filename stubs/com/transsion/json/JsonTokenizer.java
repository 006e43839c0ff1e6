// Stand-in for the vendor JSON library's JsonTokenizer: reads one JSON value with Android's org.json.
package com.transsion.json;

import org.json.JSONException;
import org.json.JSONTokener;

public class JsonTokenizer {
    private final JSONTokener tokener;

    public JsonTokenizer(String json) {
        this.tokener = new JSONTokener(json);
    }

    /** Returns a JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL. */
    public Object nextValue() {
        try {
            return tokener.nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
