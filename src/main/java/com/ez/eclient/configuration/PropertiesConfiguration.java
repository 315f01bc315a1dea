/*
 * Reads a properties source lazily and turns its flat keys into a tree of nested maps that path
 * lookups run against. Each getter first rejects use after close, then calls ensureRoot, which
 * loads through the reader factory only while root is null, and then hands the tree to
 * Path.getObject. refresh just drops the cached tree, so the next getter reloads it. close
 * releases the factory once; after that, every method except close throws IllegalStateException.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;
import com.ez.json.tools.binding.Path;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Implmentation of {@code Configuration} interface.
 * Get information from a properties.</b>
 */
public class PropertiesConfiguration implements Configuration {

    public final static String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme\n" +
        "5737-B16\n" +
        "© Copyright Acme Inc. 2003, 2016.\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";


    private static Logger logger = LoggerFactory.getLogger(PropertiesConfiguration.class);

    private ReaderFactory readerFactory;

    /**
     * Cached map tree built by load; null means either not loaded yet or the last load failed.
     */
    private Object root;

    private boolean closed;

    /**
     * @param readerFactory the source for properties
     */
    public PropertiesConfiguration(ReaderFactory readerFactory) {
        this.root = null;
        this.closed = false;
        Argument.isNotNull(readerFactory);
        this.readerFactory = readerFactory;
    }

    /**
     * @see Configuration#getMapObject(java.lang.String)
     */
    @Override
    public Map getMapObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        ensureRoot();
        // If ensureRoot could not load, root is still null here. A value at the path that is not a
        // Map fails this cast with ClassCastException.
        return (Map)get(this.root, path);
    }

    /**
     * @see Configuration#getListObject(java.lang.String)
     */
    @Override
    public List getListObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        ensureRoot();
        return (List)get(this.root, path);
    }

    /**
     * @see Configuration#getObject(java.lang.String)
     */
    @Override
    public Object getObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        ensureRoot();
        return get(this.root, path);
    }

    /**
     * @see Configuration#getRootObject()
     */
    @Override
    public Object getRootObject() {
        checkClosed();
        ensureRoot();
        return this.root;
    }

    /**
     * @see Configuration#refresh()
     */
    @Override
    public void refresh() {
        checkClosed();
        // Reloading is deferred to the next getter, so a refresh alone never touches the source.
        this.root = null;
    }

    /**
     * @see Configuration#close()
     */
    @Override
    public void close() {
        // A second close is a no-op, so the factory is released at most once.
        if (!this.closed) {
            try {
                this.readerFactory.release();
            } finally {
                this.readerFactory = null;
                this.root = null;
                this.closed = true;
            }
        }
    }

    private void checkClosed() {
        if (this.closed) {
            throw new IllegalStateException("Already closed.");
        }
    }

    private Object get(Object root, String path) {
        return Path.getObject(root, path);
    }

    /**
     * An InputOutputException, whether from the factory or from a wrapped load failure, is logged
     * and not rethrown. Root stays null, so the next call tries to load again.
     */
    private void ensureRoot() {
        if (this.root == null) {
            Reader reader = null;

            try {
                reader = this.readerFactory.create();
                final Properties properties = new Properties();
                try {
                    properties.load(reader);
                } catch (IOException ex) {
                    throw new InputOutputException("Can't load configuration.", ex);
                }

                // Root is assigned only after a complete load, so a partly read source is never
                // cached.
                this.root = load(properties);
            } catch (InputOutputException ex) {
                logger.error("Can't read file.", ex);
            } finally {
                // The reader is null when create threw, and then there is nothing to close.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        logger.error("Can't close.", ex);
                    }
                }
            }
        }
    }

    /**
     * Also used by PropertiesMutableConfiguration to rebuild the tree on each lookup. If
     * Path.parsePath turns a key into accessors a, b and c, the value ends up at result[a][b][c],
     * with maps for a and b created when absent. Entries come in the order of the Properties
     * iteration, so the final shape does not depend on the order of lines in the source.
     */
    static Object load(final Properties properties) {
        final Map result = new HashMap();

        for (final Map.Entry<Object, Object> entry : properties.entrySet()) {
            final String key = (String)entry.getKey();
            final String value = (String)entry.getValue();

            // Resolve path into nested maps
            Map current = result;
            final Object[] accessors = Path.parsePath(key);

            // The loop stops before the last accessor, because that one becomes the key that holds
            // the value instead of a nested map.
            for (int i = 0; i < accessors.length - 1; ++i) {
                final String accessor = (String)accessors[i];
                Map next = (Map)current.get(accessor);
                if (next == null) {
                    next = new HashMap();
                    current.put(accessor, next);
                }

                current = next;
            }

            // Values stay Strings; no type conversion happens here.
            current.put((String)accessors[accessors.length - 1], value);
        }

        return result;
    }
}
