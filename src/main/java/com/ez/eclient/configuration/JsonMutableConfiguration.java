/*
 * Editable configuration that loads a JSON document lazily through a ReaderFactory and applies set
 * and remove calls to the cached tree in memory with Path. The tree is written back through a
 * WriterFactory only in close(). Reads follow the same order as the read-only variant: closed
 * check, path check, load if needed, then Path lookup. Edits are lost if refresh() runs before
 * close(): close() then either writes nothing or, if a later call reloaded the tree, writes the
 * freshly read content. A missing or unreadable source loads as an empty map, which close() then
 * passes to the writer factory.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;
import com.ez.json.tools.binding.JsonGenerator;
import com.ez.json.tools.binding.JsonParser;
import com.ez.json.tools.binding.Path;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonReader;
import javax.json.JsonStructure;
import javax.json.JsonValue;
import javax.json.JsonWriter;
import javax.json.stream.JsonParsingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonMutableConfiguration implements MutableConfiguration {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n\u00A9 Copyright Northwind Systems 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
    private static Logger L = LoggerFactory.getLogger(JsonMutableConfiguration.class);
    private ReaderFactory readerFactory;
    private WriterFactory writerFactory;
    /**
     * Null means not loaded; after ensureRoot() it holds the parsed tree or an empty map.
     */
    private Object root;
    private boolean closed;

    public JsonMutableConfiguration(ReaderFactory readerFactory,
                                    WriterFactory writerFactory) {
        Argument.isNotNull(readerFactory);
        Argument.isNotNull(writerFactory);
        this.readerFactory = readerFactory;
        this.writerFactory = writerFactory;
    }

    @Override
    public MutableConfiguration setObject(String path, Object value) {
        checkState();
        if (path == null) {
            throw new IllegalArgumentException("path");
        }
        // Loading first makes the edit apply on top of the stored document instead of an empty
        // tree.
        ensureRoot();
        Path.setObject(root, path, value);
        return this;
    }

    @Override
    public MutableConfiguration setProperty(String path, Object value) {
        checkState();
        if (path == null) {
            throw new IllegalArgumentException("path");
        }
        ensureRoot();
        Path.setProperty(root, path, value);
        return this;
    }

    @Override
    public MutableConfiguration removeObject(String path) {
        checkState();
        // Loading first means a remove on an unread source still forces a read, so close() then
        // writes the result.
        ensureRoot();
        Path.clearObject(root, path);
        return this;
    }

    @Override
    public void close() {
        if (!closed) {
            try {
                // Each loaded instance writes once on close, even when nothing was changed.
                writeConfiguration();
            } finally {
                // This runs even when the write throws. A failed close still leaves the instance
                // closed and the edits discarded, and the exception reaches the caller.
                root = null;
                closed = true;
            }
        }
    }

    @Override
    public Map getMapObject(String path) {
        checkState();
        Argument.isNotNull(path);
        ensureRoot();
        return (Map)get(root, path);
    }

    @Override
    public List getListObject(String path) {
        checkState();
        Argument.isNotNull(path);
        ensureRoot();
        return (List)get(root, path);
    }

    @Override
    public Object getObject(String path) {
        checkState();
        Argument.isNotNull(path);
        ensureRoot();
        return get(root, path);
    }

    @Override
    public Object getRootObject() {
        checkState();
        ensureRoot();
        return root;
    }

    @Override
    public void refresh() {
        checkState();
        // Unsaved edits are dropped together with the cached tree.
        root = null;
    }

    private void ensureRoot() {
        if (root == null) {
            root = readConfiguration();
            // A null result from a failed read or parse becomes an empty map, so later calls do
            // not re-read and close() has something to write.
            if (root == null) {
                root = new HashMap();
            }
        }
    }

    private void checkState() {
        if (closed) {
            throw new IllegalStateException("Already closed.");
        }
    }

    private Object get(Object root, String path) {
        return Path.getObject(root, path);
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
            L.error("Can't read.", ex);
        } catch (JsonParsingException ex) {
            L.error("Can't parse file.", ex);
        } finally {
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

    /**
     * If nothing was ever loaded, close() leaves the target untouched. A failed write is thrown.
     */
    private void writeConfiguration() {
        // Nothing loaded, nothing to write
        if (root == null) {
            return;
        }

        Writer writer = null;
        try {
            writer = writerFactory.create();
            JsonWriter jsonWriter = Json.createWriter(writer);
            try {
                JsonValue jsonValue = JsonGenerator.generate(root);
                // JsonWriter.write takes only a JsonStructure, which is an object or an array; any
                // other top-level value is refused here.
                if (jsonValue instanceof JsonStructure) {
                    jsonWriter.write((JsonStructure) jsonValue);
                } else {
                    throw new RuntimeException("Not a json structure: " + jsonValue);
                }
            } finally {
                jsonWriter.close();
            }
        } catch (Exception ex) {
            throw new InputOutputException("Can't write.", ex);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    L.error("Can't close.", e);
                }
            }
        }
    }
}
