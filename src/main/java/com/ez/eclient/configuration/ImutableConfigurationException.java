package com.ez.eclient.configuration;

/**
 * Thrown when a mutable configuration is asked of a factory that can only make read-only ones.
 */
public class ImutableConfigurationException extends RuntimeException {
    public ImutableConfigurationException() {
        super("Configuration is read-only.");
    }
}
