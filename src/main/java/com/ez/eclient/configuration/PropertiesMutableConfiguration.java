package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;
import com.ez.json.tools.binding.Path;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Implmentation of {@code MutableConfiguration} interface.
 * Set information to a properties.</b>
 */
public class PropertiesMutableConfiguration implements MutableConfiguration {

    public final static String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme\n"
        + "5737-B16\n" + "© Copyright Acme Inc. 2003, 2016.\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
        + "restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

    /**
     * Stored text for a null value. Reading it back yields the string "null", not null.
     */
    public final static String NULL_STRING = "null";


    private static Logger logger = LoggerFactory.getLogger(PropertiesMutableConfiguration.class);

    private ReaderFactory readerFactory;

    private WriterFactory writerFactory;

    /**
     * Raw flat Properties, as read and stored. Getters look up in the nested maps that
     * PropertiesConfiguration.load builds from it. Null means not loaded.
     */
    private Properties impl;

    private boolean closed;


    /**
     * @param readerFactory the source for properties
     * @param writerFactory the target for properties
     */
    public PropertiesMutableConfiguration(ReaderFactory readerFactory, WriterFactory writerFactory) {
        Argument.isNotNull(readerFactory);
        Argument.isNotNull(writerFactory);

        this.impl = null;
        this.closed = false;

        this.readerFactory = readerFactory;
        this.writerFactory = writerFactory;
    }


    /**
     * @see MutableConfiguration#setObject(String, Object)
     */
    @Override
    public MutableConfiguration setObject(String path, Object value) {
        checkState();

        if (path == null) {
            throw new IllegalArgumentException("path");
        }

        ensureRoot();

        // A null value is saved as "null"; use removeObject to delete a key.
        this.impl.setProperty(path, value != null ? value.toString() : NULL_STRING);

        return this;
    }

    /**
     * Same behaviour as setObject.
     */
    @Override
    public MutableConfiguration setProperty(String path, Object value) {
        checkState();

        if (path == null) {
            throw new IllegalArgumentException("path");
        }

        ensureRoot();

        this.impl.setProperty(path, value != null ? value.toString() : NULL_STRING);

        return this;
    }

    /**
     * @see MutableConfiguration#removeObject(java.lang.String)
     */
    @Override
    public MutableConfiguration removeObject(String path) {
        checkState();

        ensureRoot();

        // There is no null check on path. Properties is a Hashtable, so remove(null) throws
        // NullPointerException.
        this.impl.remove(path);

        return this;
    }

    /**
     * @see MutableConfiguration#close()
     */
    @Override
    public void close() {
        // A write error is thrown, and the instance is marked closed even if saving failed.
        if (!this.closed) {
            try {
                writeConfiguration();
            } finally {
                this.impl = null;
                this.closed = true;
            }
        }
    }

    // Copy of PropertiesConfiguration

    /**
     * @see Configuration#getMapObject(java.lang.String)
     */
    @Override
    public Map getMapObject(String path) {
        checkState();
        Argument.isNotNull(path);

        ensureRoot();

        return (Map)get(this.impl, path);
    }

    /**
     * @see Configuration#getListObject(java.lang.String)
     */
    @Override
    public List getListObject(String path) {
        checkState();
        Argument.isNotNull(path);

        ensureRoot();

        return (List)get(this.impl, path);
    }

    /**
     * @see Configuration#getObject(java.lang.String)
     */
    @Override
    public Object getObject(String path) {
        checkState();
        Argument.isNotNull(path);

        ensureRoot();

        return get(this.impl, path);
    }

    /**
     * @see Configuration#getRootObject()
     */
    @Override
    public Object getRootObject() {
        checkState();

        ensureRoot();

        return this.impl;
    }

    /**
     * @see Configuration#refresh()
     */
    @Override
    public void refresh() {
        checkState();

        // Unsaved changes are dropped, and the next access reads the source again.
        this.impl = null;
    }

    private void ensureRoot() {
        if (this.impl == null) {
            this.impl = readConfiguration();
        }
    }

    private void checkState() {
        if (this.closed) {
            throw new IllegalStateException("Already closed.");
        }
    }

    private Object get(Properties root, String path) {
        return Path.getObject(PropertiesConfiguration.load(root), path);
    }

    /**
     * A source the reader factory can't open reads as empty Properties. A failure while loading
     * is thrown, so nothing is cached and close() does not write a partial result over the target.
     */
    private Properties readConfiguration() {
        Reader reader = null;
        final Properties result = new Properties();

        try {
            reader = this.readerFactory.create();
            result.load(reader);
        } catch (InputOutputException ex) {
            logger.error("Can't read.", ex);
        } catch (IOException ex) {
            throw new InputOutputException("Can't read.", ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    logger.error("Can't close.", ex);
                }
            }
        }

        return result;
    }

    /**
     * If nothing was ever loaded, close() leaves the target untouched. A failed write is thrown.
     */
    private void writeConfiguration() {
        // Nothing loaded, nothing to write
        if (this.impl == null) {
            return;
        }

        Writer writer = null;

        try {
            writer = this.writerFactory.create();
            this.impl.store(writer, null);
        } catch (IOException ex) {
            throw new InputOutputException("Can't write.", ex);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    logger.error("Can't close.", ex);
                }
            }
        }
    }
}
