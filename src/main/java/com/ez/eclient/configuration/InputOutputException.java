package com.ez.eclient.configuration;

/**
 * Unchecked wrapper for a failure to read or write a configuration's source or target.
 */
public class InputOutputException extends RuntimeException {
    public InputOutputException(Throwable cause) {
        super(cause);
    }

    public InputOutputException(String message, Throwable cause) {
        super(message, cause);
    }
}
