package com.ez.eclient.configuration;

/**
 * Creates read-only and mutable configurations over one source.
 */
public interface ConfigurationFactory {
    Configuration create();

    /**
     * @throws ImutableConfigurationException when the factory has nowhere to save changes
     */
    MutableConfiguration createMutable();
}
