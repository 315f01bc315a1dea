/*
 * Checks that a missing file or truncated JSON reads as an empty tree rather than failing, that
 * both mutable configurations throw IllegalStateException on edits once closed, and that
 * createMutable is refused by factories lacking a writer or given a true flag. A pojo factory over
 * a non-map root must throw IllegalArgumentException instead. Each test builds its own objects;
 * only the folder rule is shared.
 */
package com.ez.eclient.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Error paths of the configurations and factories: missing and broken sources, closed state
 * and refusals.
 */
public class ConfigurationErrorsTest {
    /**
     * JUnit gives each test a fresh temporary directory and deletes it afterwards, so file names
     * cannot clash between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void missingOrBrokenSourceReadsAsEmpty() {
        // This file is never created, so the reader factory points at nothing on disk.
        final File missing = new File(folder.getRoot(), "missing");
        assertEquals(Collections.emptyMap(),
            new JsonConfiguration(new FileReaderFactory(missing)).getRootObject());
        // The JSON stops after a key, so parsing fails; the test expects an empty map rather than
        // an exception.
        assertEquals(Collections.emptyMap(),
            new JsonConfiguration(new StringReaderFactory("{\"a\": ")).getRootObject());
        // A missing properties file yields null for a key instead of a read error.
        assertNull(new PropertiesConfiguration(new FileReaderFactory(missing)).getObject("a"));
    }

    @Test
    public void closedMutableConfigurationsRefuseCalls() {
        // Both mutable configurations below share this writer target, which need not exist before
        // a save.
        final File file = new File(folder.getRoot(), "app");
        final MutableConfiguration json = new JsonMutableConfiguration(new StringReaderFactory("{}"),
            new FileWriterFactory(file));
        final MutableConfiguration properties = new PropertiesMutableConfiguration(
            new StringReaderFactory(""), new FileWriterFactory(file));
        for (final MutableConfiguration closed : new MutableConfiguration[] {json, properties}) {
            // Reading first means the refusal is checked on a configuration that has already
            // loaded its tree.
            closed.getRootObject();
            // Closing writes the tree out; after it, setObject must throw IllegalStateException.
            closed.close();
            try {
                closed.setObject("a", 1);
                fail();
            } catch (IllegalStateException expected) {
            }
        }
    }

    @Test
    public void factoriesRefuseWhatTheyCannotMake() {
        // A null writer factory leaves the JSON and properties factories nowhere to save; the pojo
        // factory is given a true flag, which the test expects to make it read-only too.
        final ConfigurationFactory[] readOnly = {
            new JsonConfigurationFactory(new StringReaderFactory("{}"), null),
            new PropertiesConfigurationFactory(new StringReaderFactory(""), null),
            new PojoConfigurationFactory(new HashMap(), true)};
        for (final ConfigurationFactory factory : readOnly) {
            try {
                factory.createMutable();
                fail();
            } catch (ImutableConfigurationException expected) {
            }
        }
        // Either the constructor or createMutable must throw IllegalArgumentException for a root
        // that is not a map.
        try {
            new PojoConfigurationFactory(new Object()).createMutable();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
