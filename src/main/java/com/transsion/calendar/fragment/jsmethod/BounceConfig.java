package com.transsion.calendar.fragment.jsmethod;

import android.icu.text.Collator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;

/**
 * Orders the page's JSON objects by the text of one field with a locale collator, ascending or
 * descending. Objects lacking the field (or a null field name) sort as empty text.
 */
public final class BounceConfig implements Comparator<Object> {
    public final String field;
    public final boolean ascending;
    public final Collator collator;

    public BounceConfig(String field, boolean ascending, Collator collator) {
        this.field = field;
        this.ascending = ascending;
        this.collator = collator;
    }

    private String textOf(Object o) {
        if (field == null || !(o instanceof JsonObject)) {
            return "";
        }
        JsonElement value = ((JsonObject) o).get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    @Override
    public int compare(Object a, Object b) {
        int result = collator.compare(textOf(a), textOf(b));
        return ascending ? result : -result;
    }
}
