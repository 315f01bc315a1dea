package com.ez.eclient.configuration;

import java.io.Reader;

/**
 * Source of a configuration: hands out a new reader on each create, which the caller closes.
 */
public interface ReaderFactory {
    Reader create();

    void release();
}
