/*
 * Builds JSON configurations that share one ReaderFactory, each with its own cache. It builds
 * mutable ones only when a WriterFactory was supplied. A null writer factory is allowed and marks
 * the source read-only, so createMutable() then throws ImutableConfigurationException.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;

public class JsonConfigurationFactory implements ConfigurationFactory {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    private final ReaderFactory readerFactory;
    private final WriterFactory writerFactory;

    public JsonConfigurationFactory(ReaderFactory readerFactory, WriterFactory writerFactory) {
        Argument.isNotNull(readerFactory);
        this.readerFactory = readerFactory;
        this.writerFactory = writerFactory;
    }

    @Override
    public Configuration create() {
        // Each call returns a new instance, so one instance's refresh or close leaves the others
        // untouched.
        return new JsonConfiguration(readerFactory);
    }

    @Override
    public MutableConfiguration createMutable() {
        if (writerFactory == null) {
            throw new ImutableConfigurationException();
        }
        return new JsonMutableConfiguration(readerFactory, writerFactory);
    }
}
