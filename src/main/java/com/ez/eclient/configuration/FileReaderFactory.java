/*
 * Opens a new UTF-8 reader over one fixed file on each create() call. The caller owns and closes
 * each reader, and release() does nothing. A missing file surfaces as InputOutputException, which
 * the JSON configurations catch and log before falling back to an empty map.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.internal.Utils;
import com.ez.eclient.configuration.validate.Argument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;

public class FileReaderFactory implements ReaderFactory {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    private File file;

    public FileReaderFactory(File file) {
        Argument.isNotNull(file);
        this.file = file;
    }

    @Override
    public Reader create() {
        try {
            return new InputStreamReader(new FileInputStream(file), Utils.UTF8_CHARSET);
        } catch (FileNotFoundException e) {
            throw new InputOutputException(e);
        }
    }

    @Override
    public void release() {
    }

    public File getFile() {
        return file;
    }
}
