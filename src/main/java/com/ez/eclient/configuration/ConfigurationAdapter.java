/*
 * Forwards every Configuration call unchanged to a wrapped instance, so a subclass can override
 * only the calls it wants to change. The delegate is fixed at construction and never replaced, so
 * closing the adapter closes the wrapped configuration and any later call goes to that closed
 * instance.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;

import java.util.List;
import java.util.Map;

public class ConfigurationAdapter implements Configuration {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    protected final Configuration delegate;

    /**
     * Protected, so only subclasses and code in this package can build one.
     */
    protected ConfigurationAdapter(Configuration delegate) {
        Argument.isNotNull(delegate);
        this.delegate = delegate;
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

    @Override
    public void close() {
        delegate.close();
    }
}
