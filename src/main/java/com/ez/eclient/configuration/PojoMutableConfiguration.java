/*
 * Editable configuration over a caller-supplied in-memory object, with every read, set and remove
 * applied through Path directly on that object and nothing to load or save. As in the read-only
 * variant, root doubles as the closed flag: close() nulls it, and every method except close() and
 * refresh() then throws IllegalStateException. Other holders of the same reference, such as other
 * instances from the same factory, share that object; close() clears only this instance's field.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;
import com.ez.json.tools.binding.Path;

import java.util.List;
import java.util.Map;

public class PojoMutableConfiguration implements MutableConfiguration {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

    private Object root;

    public PojoMutableConfiguration(Object root) {
        if (root == null) {
            throw new IllegalArgumentException("root");
        }
        // Only these four types pass. A Long, an array or a custom bean, for example, is rejected
        // with its class in the message, even though the read-only variant accepts any non-null
        // object.
        if (!(root instanceof Integer ||
            root instanceof String ||
            root instanceof Map ||
            root instanceof List)) {
            throw new IllegalArgumentException("Type not supported: " + root.getClass());
        }
        this.root = root;
    }

    @Override
    public MutableConfiguration setObject(String path, Object value) {
        // A null root here can only mean close() has run, since the constructor rejects null.
        if (root == null) {
            throw new IllegalStateException("Already closed.");
        }
        if (path == null) {
            throw new IllegalArgumentException("path");
        }

        Path.setObject(root, path, value);
        return this;
    }

    @Override
    public MutableConfiguration setProperty(String path, Object value) {
        if (root == null) {
            throw new IllegalStateException("Already closed.");
        }
        if (path == null) {
            throw new IllegalArgumentException("path");
        }

        Path.setProperty(root, path, value);
        return this;
    }

    @Override
    public void close() {
        // Repeated calls just set null again; the object the field referred to is not altered.
        root = null;
    }

    @Override
    public Map getMapObject(String path) {
        if (root == null) {
            throw new IllegalStateException("Already closed.");
        }
        Argument.isNotNull(path);
        return (Map)get(root, path);
    }

    @Override
    public List getListObject(String path) {
        if (root == null) {
            throw new IllegalStateException("Already closed.");
        }
        Argument.isNotNull(path);
        return (List)get(root, path);
    }

    @Override
    public Object getObject(String path) {
        if (root == null) {
            throw new IllegalStateException("Already closed.");
        }
        Argument.isNotNull(path);
        return get(root, path);
    }

    @Override
    public Object getRootObject() {
        if (root == null) {
            throw new IllegalStateException("Already closed.");
        }
        return root;
    }

    /**
     * Unlike the other methods, refresh does not check for closed, so it never throws.
     */
    @Override
    public void refresh() {
        // nothing to do
    }

    @Override
    public MutableConfiguration removeObject(String path) {
        if (root == null) {
            throw new IllegalStateException("Already closed.");
        }
        if (path == null) {
            throw new IllegalArgumentException("path");
        }
        Path.clearObject(root, path);
        return this;
    }
    private Object get(Object root, String path) {
        return Path.getObject(root, path);
    }
}
