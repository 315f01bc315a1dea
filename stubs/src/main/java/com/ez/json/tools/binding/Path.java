/*
 * Stand-in for the missing com.ez.json.tools.binding library: only the members that the
 * configuration classes call, written from those callers.
 */
package com.ez.json.tools.binding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes values in a tree of maps and lists by a path of names separated by
 * {@code .}, where {@code [n]} is a list index: {@code server.ports[1]}.
 */
public final class Path {
    private static final Pattern SEGMENT = Pattern.compile("([^\\[\\]]*)((?:\\[\\d+\\])*)");
    private static final Pattern INDEX = Pattern.compile("\\[(\\d+)\\]");

    private Path() {
    }

    /**
     * @return the accessors of the path: a String for a name, an Integer for an index
     */
    public static Object[] parsePath(String path) {
        final List<Object> accessors = new ArrayList<Object>();
        for (final String segment : path.split("\\.", -1)) {
            final Matcher matcher = SEGMENT.matcher(segment);
            if (!matcher.matches()) {
                accessors.add(segment);
                continue;
            }
            // "[0]" alone is an index with no name before it.
            if (!matcher.group(1).isEmpty() || matcher.group(2).isEmpty()) {
                accessors.add(matcher.group(1));
            }
            final Matcher index = INDEX.matcher(matcher.group(2));
            while (index.find()) {
                accessors.add(Integer.valueOf(index.group(1)));
            }
        }
        return accessors.toArray();
    }

    /**
     * @return the value at the path, or null where any step of it does not exist
     */
    public static Object getObject(Object root, String path) {
        final Object[] accessors = parsePath(path);
        return step(parent(root, accessors), accessors[accessors.length - 1]);
    }

    /**
     * Sets the value at the path, creating the maps and lists that are missing on the way.
     */
    public static void setObject(Object root, String path, Object value) {
        final Object[] accessors = parsePath(path);
        Object current = root;
        for (int i = 0; i < accessors.length - 1; ++i) {
            Object next = step(current, accessors[i]);
            if (!(next instanceof Map || next instanceof List)) {
                next = accessors[i + 1] instanceof Integer ? new ArrayList() : new LinkedHashMap();
                put(current, accessors[i], next);
            }
            current = next;
        }
        put(current, accessors[accessors.length - 1], value);
    }

    public static void setProperty(Object root, String path, Object value) {
        setObject(root, path, value);
    }

    /**
     * Removes the key or list element at the path, if it exists.
     */
    public static void clearObject(Object root, String path) {
        final Object[] accessors = parsePath(path);
        final Object parent = parent(root, accessors);
        final Object last = accessors[accessors.length - 1];
        if (parent instanceof Map) {
            ((Map)parent).remove(last);
        } else if (parent instanceof List && last instanceof Integer
            && (Integer)last < ((List)parent).size()) {
            ((List)parent).remove(((Integer)last).intValue());
        }
    }

    private static Object parent(Object root, Object[] accessors) {
        Object current = root;
        for (int i = 0; i < accessors.length - 1; ++i) {
            current = step(current, accessors[i]);
        }
        return current;
    }

    private static Object step(Object container, Object accessor) {
        if (container instanceof Map && accessor instanceof String) {
            return ((Map)container).get(accessor);
        }
        if (container instanceof List && accessor instanceof Integer) {
            final List list = (List)container;
            final int index = (Integer)accessor;
            return index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    private static void put(Object container, Object accessor, Object value) {
        if (accessor instanceof Integer) {
            final List list = (List)container;
            final int index = (Integer)accessor;
            while (list.size() <= index) {
                list.add(null);
            }
            list.set(index, value);
        } else {
            ((Map)container).put(accessor, value);
        }
    }
}
