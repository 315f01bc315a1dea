/*
 * Opens a new UTF-8 writer over one fixed file on each create() call, first creating any missing
 * parent directories. FileOutputStream truncates existing content, so each writer replaces the
 * whole file. The caller owns and closes each writer, and release() does nothing.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.internal.Utils;
import com.ez.eclient.configuration.validate.Argument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileWriterFactory implements WriterFactory {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    private static final Logger L = LoggerFactory.getLogger(FileWriterFactory.class);
    private File file;

    public FileWriterFactory(File file) {
        Argument.isNotNull(file);
        this.file = file;
    }

    @Override
    public Writer create() {
        try {
            if (!file.exists()) {
                // getParentFile() is null for a bare name such as "conf.json". That file is then
                // created in the working directory with no directory step.
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    if (!parent.mkdirs()) {
                        // A failed mkdirs is only logged. The FileOutputStream below then fails
                        // with FileNotFoundException, an IOException, and that is what gets thrown
                        // wrapped.
                        L.error("Can't create {}", parent);
                    }
                }
            }
            return new OutputStreamWriter(new FileOutputStream(file), Utils.UTF8_CHARSET);
        } catch (IOException e) {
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
