/*
 * Sorts a JSON array of objects sent by the page and answers with {"data": list}, comparing
 * through a BounceConfig built from the field name, the direction and a Collator for the default
 * locale.
 */
package com.transsion.calendar.fragment.jsmethod;

import android.icu.text.Collator;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.jsbridge.JsBridge;
import app.jsbridge.JsResponder;
import app.util2.GsonUtils;
import app.util2.StringUtils;

public final class SortDataHandler implements JsBridge.NativeMethodHandler {
    @Override
    public final void invoke(JsonObject param, JsResponder responder) {
        if (responder == null) {
            return;
        }
        Map<String, Object> result = new HashMap<>();
        // Without params or a data entry the page still gets an answer, with data set to an empty
        // string instead of a list.
        if (param == null) {
            result.put("data", "");
            responder.respond(result);
            return;
        }
        // json array
        JsonArray data = (JsonArray) param.get("data");
        if (data == null) {
            result.put("data", "");
            responder.respond(result);
            return;
        }
        // field
        String field = GsonUtils.getStringOrDefault(param, "field", null);
        // sort
        String sort = GsonUtils.getStringOrDefault(param, "sort", "asc");
        // Only "asc" in any letter case sorts ascending; "desc", "DESC" or any other word sorts
        // descending.
        boolean isAsc = StringUtils.equalsIgnoreCaseNullSafe("asc", sort);
        // to objects
        List<Object> object = new LinkedList<>();
        // Each element must be a JSON object, since getAsJsonObject throws for anything else.
        for (int i = 0; i < data.size(); ++i) {
            object.add(data.get(i).getAsJsonObject());
        }
        Collator collator = Collator.getInstance(Locale.getDefault());
        // Without a collator the list goes back in its input order.
        if (collator != null) {
            object.sort(new BounceConfig(field, isAsc, collator));
        }
        result.put("data", object);
        responder.respond(result);
    }
}
