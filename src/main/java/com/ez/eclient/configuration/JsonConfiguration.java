/*
 * Read-only configuration that loads a JSON document through a ReaderFactory on first access,
 * converts it with JsonParser and caches the result in root. Every getter runs the closed check,
 * then the null path check, then ensureRoot(), then resolves the path against the cached tree with
 * Path.getObject. refresh() only drops the cache, so the next read reloads. close() drops the
 * cache for good, and every later call except close() throws IllegalStateException.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;
import com.ez.json.tools.binding.JsonParser;
import com.ez.json.tools.binding.Path;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonReader;
import javax.json.stream.JsonParsingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonConfiguration implements Configuration {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    private static Logger L = LoggerFactory.getLogger(JsonConfiguration.class);
    private final ReaderFactory readerFactory;
    /**
     * Null means not yet loaded; ensureRoot() never leaves it null once it has run.
     */
    private Object root = null;
    private boolean closed = false;

    public JsonConfiguration(ReaderFactory readerFactory) {
        Argument.isNotNull(readerFactory);
        this.readerFactory = readerFactory;
    }

    @Override
    public Map getMapObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        ensureRoot();
        // The cast throws ClassCastException when the value at the path is not a Map; a null
        // result passes through as null.
        return (Map)get(root, path);
    }

    @Override
    public List getListObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        ensureRoot();
        return (List)get(root, path);
    }

    @Override
    public Object getObject(String path) {
        checkClosed();
        Argument.isNotNull(path);
        ensureRoot();
        return get(root, path);
    }

    @Override
    public Object getRootObject() {
        checkClosed();
        ensureRoot();
        return root;
    }

    @Override
    public void refresh() {
        checkClosed();
        root = null;
    }

    @Override
    public void close() {
        // A second call is a no-op rather than an error.
        if (!closed) {
            root = null;
            closed = true;
        }
    }

    private void checkClosed() {
        if (closed) {
            throw new IllegalStateException("Already closed.");
        }
    }

    private void ensureRoot() {
        if (root == null) {
            root = readConfiguration();
            if (root == null) {
                // A failed read or parse, or a null parse result, becomes an empty map. Without it
                // root would stay null and every call would try the source again.
                root = new HashMap();
            }
        }
    }

    private Object readConfiguration() {
        Reader reader = null;
        Object result = null;
        try {
            reader = readerFactory.create();
            JsonReader jsonReader = Json.createReader(reader);
            try {
                result = JsonParser.parseJson(jsonReader.read());
            } finally {
                jsonReader.close();
            }
        } catch (InputOutputException ex) {
            L.error("Can't read file.", ex);
        } catch (JsonParsingException ex) {
            L.error("Can't parse file.", ex);
        } finally {
            // Closing here also covers the case where Json.createReader throws before jsonReader
            // exists.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    L.error("Can't close.", e);
                }
            }
        }
        return result;
    }

    private Object get(Object root, String path) {
        return Path.getObject(root, path);
    }
}
