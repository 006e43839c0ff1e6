package records;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A flat record of named values, written out as one JSON object. */
public class Record {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public Record put(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public Object get(String name) {
        return fields.get(name);
    }

    /** The record as a JSON object, its fields in insertion order; null values become JSON null. */
    public static JSONObject toJson(Record record) {
        JSONObject json = new JSONObject();
        if (record == null) {
            return json;
        }
        try {
            for (Map.Entry<String, Object> field : record.fields.entrySet()) {
                json.put(field.getKey(), field.getValue() == null ? JSONObject.NULL : JSONObject.wrap(field.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
