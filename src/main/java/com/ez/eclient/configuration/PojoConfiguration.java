/*
 * Read-only view over an object already held in memory. Each path is resolved with Path.getObject
 * directly against that object, with no loading or caching. Closing sets root to null, and that
 * null doubles as the closed flag checked by every other method.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;
import com.ez.json.tools.binding.Path;

import java.util.List;
import java.util.Map;

public class PojoConfiguration implements Configuration {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

    /**
     * The caller's object is kept by reference, not copied.
     */
    private Object root;

    public PojoConfiguration(Object root) {
        Argument.isNotNull(root);
        this.root = root;
    }

    @Override
    public Map getMapObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        return (Map)get(root, path);
    }

    @Override
    public List getListObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        return (List)get(root, path);
    }

    @Override
    public Object getObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        return get(root, path);
    }

    @Override
    public Object getRootObject() {
        checkClosed();
        return root;
    }

    @Override
    public void refresh() {
        // There is no source to reload, so refresh only enforces the closed state.
        checkClosed();
    }

    @Override
    public void close() {
        // Calling close() again just sets null again and does not throw.
        root = null;
    }

    private void checkClosed() {
        if (root == null) {
            throw new IllegalStateException("Already closed.");
        }
    }

    private Object get(Object root, String path) {
        return Path.getObject(root, path);
    }
}
