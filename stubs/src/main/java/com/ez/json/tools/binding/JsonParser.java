/*
 * Stand-in for the missing com.ez.json.tools.binding library: only the members that the
 * configuration classes call, written from those callers.
 */
package com.ez.json.tools.binding;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.json.JsonArray;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;

/**
 * Turns a javax.json value into a mutable tree of maps, lists, strings, numbers and booleans.
 */
public final class JsonParser {
    private JsonParser() {
    }

    public static Object parseJson(JsonValue value) {
        switch (value.getValueType()) {
            case OBJECT:
                final Map result = new LinkedHashMap();
                for (final Map.Entry<String, JsonValue> entry : ((JsonObject)value).entrySet()) {
                    result.put(entry.getKey(), parseJson(entry.getValue()));
                }
                return result;
            case ARRAY:
                final List list = new ArrayList();
                for (final JsonValue item : (JsonArray)value) {
                    list.add(parseJson(item));
                }
                return list;
            case STRING:
                return ((JsonString)value).getString();
            case NUMBER:
                return parseNumber((JsonNumber)value);
            case TRUE:
                return Boolean.TRUE;
            case FALSE:
                return Boolean.FALSE;
            default:
                return null;
        }
    }

    /**
     * Integer where the number is integral and fits, otherwise Long, otherwise BigDecimal.
     */
    private static Object parseNumber(JsonNumber number) {
        final BigDecimal decimal = number.bigDecimalValue();
        if (number.isIntegral()) {
            final BigInteger integer = decimal.toBigInteger();
            if (integer.bitLength() < Integer.SIZE) {
                return integer.intValue();
            }
            if (integer.bitLength() < Long.SIZE) {
                return integer.longValue();
            }
        }
        return decimal;
    }
}
