// Stand-in for the vendor JSON library's JsonParser: binds a parsed JSON value to a class with gson, after the registered deserializers.
package com.transsion.json;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsonParser {
    public final Map<Class, ObjectDeserializer> typeDeserializers = new HashMap<>();
    public final Map<NamePath, ObjectDeserializer> pathDeserializers = new HashMap<>();
    private final NamePath currentPath = new NamePath();

    public Object deserialize(Object value, Class clazz) {
        ObjectDeserializer deserializer = pathDeserializers.get(currentPath);
        if (deserializer == null) {
            deserializer = typeDeserializers.get(clazz);
        }
        if (deserializer != null) {
            return deserializer.deserialize(this, value, clazz, clazz);
        }
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        String json = value instanceof String ? JSONObject.quote((String) value) : value.toString();
        return new Gson().fromJson(json, clazz);
    }
}
