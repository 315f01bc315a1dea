package com.ez.eclient.configuration;

/**
 * A configuration that can be edited by path. Each edit returns the configuration for chaining.
 */
public interface MutableConfiguration extends Configuration {
    MutableConfiguration setObject(String path, Object value);

    MutableConfiguration setProperty(String path, Object value);

    MutableConfiguration removeObject(String path);
}
