package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;

/**
 * <b>Implmentation of {@code ConfigurationFactory} interface.
 * Create new implementation of {@code PropertiesConfiguration}
 * impelmentation of the {@code Configuration} or {@code MutableConfiguration}
 * interface.</b>
 */
public class PropertiesConfigurationFactory implements ConfigurationFactory {

    public final static String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme\n" +
        "5737-B16\n" +
        "© Copyright Acme Inc. 2003, 2016.\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";


    /**
     * Shared by every configuration this factory creates.
     */
    private final ReaderFactory readerFactory;

    private final WriterFactory writerFactory;

    /**
     * @param readerFactory the source for properties
     * @param writerFactory the target for properties
     */
    public PropertiesConfigurationFactory(ReaderFactory readerFactory, WriterFactory writerFactory) {
        // Only the reader is required. A null writerFactory makes the factory read-only.
        Argument.isNotNull(readerFactory);

        this.readerFactory = readerFactory;
        this.writerFactory = writerFactory;
    }


    /**
     * @see ConfigurationFactory#create()
     */
    @Override
    public Configuration create() {
        // Each call returns a new instance with its own cache and closed state.
        return new PropertiesConfiguration(this.readerFactory);
    }

    /**
     * @see ConfigurationFactory#createMutable()
     */
    @Override
    public MutableConfiguration createMutable() {
        // With no writer, refuse rather than build a configuration that cannot be saved.
        if(this.writerFactory == null) {
            throw new ImutableConfigurationException();
        }
        return new PropertiesMutableConfiguration(this.readerFactory, this.writerFactory);
    }
}
