/*
 * Runs each supported use end to end: JSON and properties read by path, edited and saved through
 * factories, an in-memory tree shared by a pojo factory, one configuration layered over another,
 * and adapters overriding single calls. Files go into a per-test temporary folder through the
 * write helper and are read back through fresh configurations. The tests pin down that trees stay
 * cached until refresh, that close saves mutable configurations and makes later reads throw
 * IllegalStateException, and that failed loads and saves surface as InputOutputException.
 */
package com.ez.eclient.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.PipedReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test for each use of the library, through the factories and classes a caller uses.
 */
public class ConfigurationUsageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsJsonByPath() throws IOException {
        // The city holds a non-ASCII character stored as UTF-8 by write, so reading must decode
        // UTF-8.
        final File file = write("app.json", "{\"server\": {\"city\": \"Z\u00fcrich\", \"ports\": [8080, 8443]}}");
        final Configuration configuration =
            new JsonConfigurationFactory(new FileReaderFactory(file), null).create();

        assertEquals("Z\u00fcrich", configuration.getObject("server.city"));
        // The path selects key server, then ports, then index 1, giving 8443; assertEquals with an
        // int literal passes only when the value is an Integer.
        assertEquals(8443, configuration.getObject("server.ports[1]"));
        assertEquals(Arrays.asList(8080, 8443), configuration.getListObject("server.ports"));
        // assertSame shows getMapObject returns the map inside the root tree itself, not a copy.
        assertSame(configuration.getMapObject("server"), ((Map)configuration.getRootObject()).get("server"));

        // Overwriting the file changes nothing yet: the cached tree still answers 8443.
        write("app.json", "{\"server\": {\"ports\": [1]}}");
        assertEquals(8443, configuration.getObject("server.ports[1]"));
        // After refresh the new file is read: index 1 is past the one-element list, giving null,
        // while index 0 gives 1.
        configuration.refresh();
        assertNull(configuration.getObject("server.ports[1]"));
        assertEquals(1, configuration.getObject("server.ports[0]"));

        configuration.close();
        try {
            configuration.getObject("server");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void editsAndSavesJson() {
        // Neither the conf directory nor the file exists yet; the save on close must create both
        // for the reads below to pass.
        final File file = new File(folder.getRoot(), "conf/app.json");
        final ConfigurationFactory factory =
            new JsonConfigurationFactory(new FileReaderFactory(file), new FileWriterFactory(file));
        final MutableConfiguration mutable = factory.createMutable();
        // The edit is never saved, so refresh drops it and the path reads null again.
        mutable.setObject("draft", true);
        mutable.refresh();
        assertNull(mutable.getObject("draft"));

        // Each call returns the same instance, so the chain continues; setting index 1 of a
        // missing list pads index 0 with null, and old is added then removed.
        assertSame(mutable, mutable.setObject("server.ports[1]", 8443)
            .setProperty("server.host", "localhost").setObject("old", 1).removeObject("old"));
        mutable.close();

        final Configuration saved = factory.create();
        assertEquals(Arrays.asList(null, 8443), saved.getListObject("server.ports"));
        assertEquals("localhost", saved.getObject("server.host"));
        // Only server remains at the top level: draft was dropped by refresh and old was removed.
        assertEquals(Collections.singleton("server"), ((Map)saved.getRootObject()).keySet());

        // Opening and closing with no edits keeps the saved content.
        factory.createMutable().close();
        assertEquals("localhost", factory.create().getObject("server.host"));
        // The target lies under the JSON file, a regular file rather than a directory, so it
        // cannot be created and the save on close must fail.
        assertCloseThrows(new JsonMutableConfiguration(new StringReaderFactory("{}"),
            new FileWriterFactory(new File(file, "app.json"))));
    }

    @Test
    public void readsPropertiesAsNestedMaps() throws IOException {
        final File file = write("app.properties", "db.url=jdbc:x\nname=n\n");
        final Configuration configuration =
            new PropertiesConfigurationFactory(new FileReaderFactory(file), null).create();

        assertEquals("jdbc:x", configuration.getObject("db.url"));
        // The dotted key db.url is read as a db map holding url.
        assertEquals(Collections.singletonMap("url", "jdbc:x"), configuration.getMapObject("db"));
        assertEquals("n", configuration.getObject("name"));
    }

    @Test
    public void editsAndSavesProperties() throws IOException {
        final File file = write("app.properties", "db.url=jdbc:x\nname=n\n");
        final ConfigurationFactory factory =
            new PropertiesConfigurationFactory(new FileReaderFactory(file), new FileWriterFactory(file));
        final MutableConfiguration mutable = factory.createMutable();
        // Setting empty to null and removing name are both saved on close.
        mutable.setObject("db.pass", "p").setProperty("empty", null).removeObject("name");
        assertEquals("p", mutable.getObject("db.pass"));
        // Edits are visible before saving and leave sibling keys such as db.url in place.
        assertEquals("jdbc:x", mutable.getMapObject("db").get("url"));
        mutable.close();

        final Configuration saved = factory.create();
        assertEquals("p", saved.getObject("db.pass"));
        assertEquals("jdbc:x", saved.getObject("db.url"));
        // A properties file keeps only text, so the null value comes back as the string null.
        assertEquals("null", saved.getObject("empty"));
        assertNull(saved.getObject("name"));

        // A PipedReader never connected to a writer throws IOException on read, so loading fails.
        final MutableConfiguration unreadable = new PropertiesMutableConfiguration(new ReaderFactory() {
            @Override
            public Reader create() {
                return new PipedReader();
            }

            @Override
            public void release() {
            }
        }, new FileWriterFactory(file));
        // The failed load surfaces as InputOutputException at the first edit.
        try {
            unreadable.setObject("a", 1);
            fail();
        } catch (InputOutputException expected) {
        }
        unreadable.close();
        // Closing after the failed load must leave the saved file intact, so db.pass is still p.
        assertEquals("p", factory.create().getObject("db.pass"));
        assertCloseThrows(new PropertiesMutableConfiguration(new StringReaderFactory(""),
            new FileWriterFactory(new File(file, "app.properties"))));
    }

    @Test
    public void editsSharedInMemoryTree() {
        // The map and list must be mutable, because the pojo factory edits this same tree.
        final Map root = new HashMap();
        root.put("hosts", new ArrayList(Arrays.asList("a", "b")));
        final PojoConfigurationFactory factory = new PojoConfigurationFactory(root);
        assertEquals("b", factory.create().getObject("hosts[1]"));

        // This mutable configuration is never closed; its edits land in the shared root, so a
        // later create sees them.
        factory.createMutable().setObject("db.port", 5432).removeObject("hosts");
        final Configuration later = factory.create();
        assertEquals(5432, later.getObject("db.port"));
        assertNull(later.getObject("hosts"));
    }

    @Test
    public void layeredConfigurationFallsBackToBase() throws IOException {
        final File file = write("base.json", "{\"a\": 2, \"b\": 3}");
        final Configuration base = new JsonConfiguration(new FileReaderFactory(file));
        final Configuration own = new PojoConfiguration(Collections.singletonMap("a", 1));
        // own is given first and base second: a key is looked for in own, then in base.
        final Configuration layered = new SuperConfiguration(own, base) {
        };
        // a comes from own (1 over base's 2); b exists only in base, giving 3.
        assertEquals(1, layered.getObject("a"));
        assertEquals(3, layered.getObject("b"));

        write("base.json", "{\"b\": 4}");
        // refresh reaches base, which rereads the file and now returns 4.
        layered.refresh();
        assertEquals(4, layered.getObject("b"));

        // Closing the layered configuration closes both layers, so each then throws on read.
        layered.close();
        for (final Configuration closed : Arrays.asList(own, base)) {
            try {
                closed.getRootObject();
                fail();
            } catch (IllegalStateException expected) {
            }
        }
    }

    @Test
    public void adaptersChangeOneCallAndForwardTheRest() {
        final Map root = Collections.singletonMap("name", "n");
        // Only getObject is overridden; the lowercased path is passed to the wrapped configuration
        // through super.
        final Configuration lowerCase = new ConfigurationAdapter(new PojoConfiguration(root)) {
            @Override
            public Object getObject(String path) {
                return super.getObject(path.toLowerCase());
            }
        };
        assertEquals("n", lowerCase.getObject("NAME"));
        // getRootObject is forwarded unchanged and returns the very map given.
        assertSame(root, lowerCase.getRootObject());

        final File file = new File(folder.getRoot(), "app.json");
        final MutableConfiguration json =
            new JsonConfigurationFactory(new FileReaderFactory(file), new FileWriterFactory(file)).createMutable();
        // setObject trims values while setProperty is forwarded untouched; either way chaining
        // returns the adapter, not json.
        final MutableConfiguration trimming = new MutableConfigurationAdapter(json) {
            @Override
            public MutableConfiguration setObject(String path, Object value) {
                return super.setObject(path, value.toString().trim());
            }
        };
        assertSame(trimming, trimming.setObject("name", " n ").setProperty("port", 1));
        // Closing the adapter reaches json, which saves the file read below.
        trimming.close();

        final Configuration saved = new JsonConfiguration(new FileReaderFactory(file));
        assertEquals("n", saved.getObject("name"));
        assertEquals(1, saved.getObject("port"));
    }

    /**
     * Makes an edit, then expects close to throw InputOutputException because the writer cannot
     * open its target.
     */
    private static void assertCloseThrows(MutableConfiguration unsaved) {
        unsaved.setObject("a", 1);
        try {
            unsaved.close();
            fail();
        } catch (InputOutputException expected) {
        }
    }

    /**
     * Writes the text as UTF-8 into the test's folder, replacing any earlier file of that name,
     * and returns the file.
     */
    private File write(String name, String text) throws IOException {
        final File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }
}
