package com.ez.eclient.configuration;

import java.io.Writer;

/**
 * Target of a configuration: hands out a new writer on each create, which the caller closes.
 */
public interface WriterFactory {
    Writer create();

    void release();
}
