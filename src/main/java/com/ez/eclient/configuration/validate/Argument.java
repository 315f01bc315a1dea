/*
 * Throws IllegalArgumentException with a fixed message when the given argument is null.
 */
package com.ez.eclient.configuration.validate;

/**
 * Checks on method arguments.
 */
public final class Argument {
    private Argument() {
    }

    public static void isNotNull(Object argument) {
        if (argument == null) {
            throw new IllegalArgumentException("Argument is null.");
        }
    }
}
