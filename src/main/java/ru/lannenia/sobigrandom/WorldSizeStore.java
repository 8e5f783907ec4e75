/*
 * Keeps the player-UUID-to-size assignments for one world in a map and persists them as a
 * properties file in the world's data folder. The constructor loads the file. Every change made
 * through claimIfAbsent or set writes the whole map back at once, and saveOnShutdown writes it
 * again. The non-private methods synchronize on the instance, so callers never read and write the
 * map concurrently through them.
 */
package ru.lannenia.sobigrandom;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

final class WorldSizeStore {
    private final Path dataFile;
    private final Map<UUID, Integer> sizes = new HashMap<>();

    WorldSizeStore(Path worldRoot) {
        this.dataFile = worldRoot.resolve("data").resolve(SoBigRandomSizes.MOD_ID + ".properties");
        load();
    }

    synchronized int get(UUID playerId) {
        // 0 stands for no assignment, since a stored size is always from 1 to 5.
        return sizes.getOrDefault(playerId, 0);
    }

    /**
     * Throws IllegalArgumentException for a size outside 1 to 5 before the map is touched. An
     * existing assignment is returned unchanged with no write; only a new entry triggers a save.
     */
    synchronized int claimIfAbsent(UUID playerId, int proposedSize) {
        validateSize(proposedSize);
        Integer existing = sizes.get(playerId);
        if (existing != null) {
            return existing;
        }
        sizes.put(playerId, proposedSize);
        save();
        return proposedSize;
    }

    synchronized void set(UUID playerId, int size) {
        validateSize(size);
        sizes.put(playerId, size);
        save();
    }

    synchronized void saveOnShutdown() {
        save();
    }

    /**
     * A missing file leaves the map empty. An entry whose key is not a UUID or whose value is not
     * an integer is skipped with a warning, because NumberFormatException is an
     * IllegalArgumentException. Out-of-range integers are dropped without a warning, and an I/O
     * failure is logged instead of thrown.
     */
    private void load() {
        if (!Files.isRegularFile(dataFile)) {
            return;
        }

        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            properties.load(reader);
            for (String key : properties.stringPropertyNames()) {
                try {
                    UUID playerId = UUID.fromString(key);
                    int size = Integer.parseInt(properties.getProperty(key));
                    if (isValidSize(size)) {
                        sizes.put(playerId, size);
                    }
                } catch (IllegalArgumentException exception) {
                    SoBigRandomSizes.LOGGER.warn("Ignoring invalid size assignment '{}' in {}", key, dataFile);
                }
            }
        } catch (IOException exception) {
            SoBigRandomSizes.LOGGER.error("Could not load saved size assignments from {}", dataFile, exception);
        }
    }

    /**
     * Save failures are logged, not thrown, so the map in memory can be newer than the file.
     */
    private synchronized void save() {
        Properties properties = new Properties();
        sizes.forEach((playerId, size) -> properties.setProperty(playerId.toString(), Integer.toString(size)));

        // Write to a temporary file first so a crash never leaves a half-written data file.
        Path temporary = dataFile.resolveSibling(dataFile.getFileName() + ".tmp");
        try {
            // Creates the data directory on the first save for a fresh world.
            Files.createDirectories(dataFile.getParent());
            try (Writer writer = Files.newBufferedWriter(
                    temporary,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE
            )) {
                properties.store(writer, "So Big: Random Sizes — assignments for this world only");
            }
            try {
                // An atomic replace is tried first; where the file system does not support it, a
                // plain replacing move is used instead.
                Files.move(temporary, dataFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                Files.move(temporary, dataFile, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            SoBigRandomSizes.LOGGER.error("Could not save size assignments to {}", dataFile, exception);
        }
    }

    private static void validateSize(int size) {
        if (!isValidSize(size)) {
            throw new IllegalArgumentException("Size must be between 1 and 5");
        }
    }

    private static boolean isValidSize(int size) {
        return size >= 1 && size <= 5;
    }
}
