/*
 * Forwards every MutableConfiguration call to a wrapped instance, so a subclass can override only
 * the calls it needs to change. The setters and removeObject ignore what the delegate returns and
 * hand back the adapter itself. Chained calls therefore keep going through the wrapper and any
 * overrides it has. The delegate is fixed at construction, and closing the adapter closes it.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;

import java.util.List;
import java.util.Map;

public class MutableConfigurationAdapter implements MutableConfiguration {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
            "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    protected final MutableConfiguration delegate;

    /**
     * Public, unlike ConfigurationAdapter's constructor, so this class can also be used directly
     * without a subclass.
     */
    public MutableConfigurationAdapter(MutableConfiguration delegate) {
        Argument.isNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public MutableConfiguration setObject(String path, Object value) {
        delegate.setObject(path, value);
        // Returning this rather than the delegate's result keeps a chain such as setObject(a,
        // x).setObject(b, y) on the adapter.
        return this;
    }

    @Override
    public MutableConfiguration setProperty(String path, Object value) {
        delegate.setProperty(path, value);
        return this;
    }

    @Override
    public MutableConfiguration removeObject(String path) {
        delegate.removeObject(path);
        return this;
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public Map getMapObject(String path) {
        return delegate.getMapObject(path);
    }

    @Override
    public List getListObject(String path) {
        return delegate.getListObject(path);
    }

    @Override
    public Object getObject(String path) {
        return delegate.getObject(path);
    }

    @Override
    public Object getRootObject() {
        return delegate.getRootObject();
    }

    @Override
    public void refresh() {
        delegate.refresh();
    }


}
