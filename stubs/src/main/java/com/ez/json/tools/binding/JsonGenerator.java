/*
 * Stand-in for the missing com.ez.json.tools.binding library: only the members that the
 * configuration classes call, written from those callers.
 */
package com.ez.json.tools.binding;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.json.JsonValue;

/**
 * Turns a tree of maps, lists and values into a javax.json value; the inverse of JsonParser.
 */
public final class JsonGenerator {
    private JsonGenerator() {
    }

    public static JsonValue generate(Object value) {
        if (value == null) {
            return JsonValue.NULL;
        }
        if (value instanceof Map) {
            final JsonObjectBuilder builder = Json.createObjectBuilder();
            for (final Object entry : ((Map)value).entrySet()) {
                builder.add(String.valueOf(((Map.Entry)entry).getKey()),
                    generate(((Map.Entry)entry).getValue()));
            }
            return builder.build();
        }
        if (value instanceof List) {
            final JsonArrayBuilder builder = Json.createArrayBuilder();
            for (final Object item : (List)value) {
                builder.add(generate(item));
            }
            return builder.build();
        }
        if (value instanceof Number) {
            return Json.createValue(new BigDecimal(value.toString()));
        }
        if (value instanceof Boolean) {
            return (Boolean)value ? JsonValue.TRUE : JsonValue.FALSE;
        }
        return Json.createValue(value.toString());
    }
}
