package com.ez.eclient.configuration.internal;

import java.nio.charset.Charset;

/**
 * Constants shared inside the library.
 */
public final class Utils {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private Utils() {
    }
}
