/*
 * Loads two settings from a properties file into static sections that the whole mod reads. Each
 * load sets both again: a missing key, or any value other than true in any letter case, gives
 * false, so reloading can switch a setting off.
 */
package com.fenrofen.axiom.configuration;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The user's settings, read from a properties file such as
 * {@code blockAttributes.showStructureVoidBlocks=true}; a missing file or key keeps the default.
 */
public class Configuration {

    public static final BlockAttributes blockAttributes = new BlockAttributes();
    public static final Internal internal = new Internal();

    public static class BlockAttributes {
        public boolean showStructureVoidBlocks = false;
    }

    public static class Internal {
        public boolean tallGrassIsActuallyNotTall = false;
    }

    public static void load(Path file) {
        Properties properties = new Properties();
        // A missing file leaves the properties empty, the same as every key missing; a read
        // failure is rethrown as UncheckedIOException.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        blockAttributes.showStructureVoidBlocks = Boolean.parseBoolean(properties.getProperty("blockAttributes.showStructureVoidBlocks", "false"));
        internal.tallGrassIsActuallyNotTall = Boolean.parseBoolean(properties.getProperty("internal.tallGrassIsActuallyNotTall", "false"));
    }

}
