/*
 * Turns parsed JSON into an object for a target field type and class.
 */
package com.transsion.json;

import java.lang.reflect.Type;

public interface ObjectDeserializer {
    Object deserialize(JsonParser parser, Object object, Type fieldType, Class clazz);
}
