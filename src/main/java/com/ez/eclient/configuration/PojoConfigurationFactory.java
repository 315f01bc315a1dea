/*
 * Hands out configurations over one in-memory object, passing the same reference to every instance
 * it creates. With readOnly set, createMutable() throws ImutableConfigurationException. The
 * one-argument constructor leaves readOnly false.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;

public class PojoConfigurationFactory implements ConfigurationFactory {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    private Object root;
    private boolean readOnly;

    public PojoConfigurationFactory(Object root) {
        this(root, false);
    }

    public PojoConfigurationFactory(Object root, boolean readOnly) {
        Argument.isNotNull(root);
        this.root = root;
        this.readOnly = readOnly;
    }

    @Override
    public Configuration create() {
        return new PojoConfiguration(root);
    }

    @Override
    public MutableConfiguration createMutable() {
        if (readOnly) {
            throw new ImutableConfigurationException();
        }
        // PojoMutableConfiguration accepts only an Integer, String, Map or List root. A factory
        // over any other object still serves create() but fails here with
        // IllegalArgumentException.
        return new PojoMutableConfiguration(root);
    }
}
