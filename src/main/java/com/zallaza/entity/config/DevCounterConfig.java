/*
 * Holds the mod's tunable chances, delays and distances in one static instance, mirrored to
 * devcounterentity.json in the loader's config directory. load() writes defaults when the file is
 * missing. Otherwise it replaces the instance with the parsed one, sanitizes it and writes it
 * back, so clamped or migrated values reach disk. save() always sanitizes before writing. Other
 * code reads values through get(), which returns whichever instance was last loaded or reset.
 */
package com.zallaza.entity.config;

import com.zallaza.entity.CornerEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class DevCounterConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as defaults so get() returns usable values before load() runs.
     */
    private static DevCounterConfig instance = new DevCounterConfig();
    /**
     * When a file stores a version below 3, sanitize() overwrites mainScreamerChance and
     * minDistance with their defaults.
     */
    public int configVersion = 3;

    public double chanceToSpawn = 0.12D;
    public double mainScreamerChance = 0.50D;
    public double cornerVsScreamerChance = 0.35D;
    public double killChance = 0.25D;

    public int spawnIntervalTicks = 72000;
    public int spawnJitterTicks = 12000;
    public int minSpawnDelayTicks = 72000;
    public int maxSpawnDelayTicks = 144000;
    public int cornerScreamerMinDelayTicks = 18000;
    public int cornerScreamerMaxDelayTicks = 36000;
    public int rainBeforeSpawnSeconds = 8;
    public int rainAfterScreamerSeconds = 0;
    public int screamerDelaySeconds = 3;
    public int cornerDurationTicks = 24;
    public int cornerEntityLifetimeSeconds = 60;
    public int minDistance = 24;
    public int maxDistance = 44;
    public int cornerScreenerMaxSize = 110;

    public static DevCounterConfig get() {
        return instance;
    }

    public static void load() {
        Path path = getPath();
        try {
            if (Files.notExists(path)) {
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson builds the object through the no-argument constructor, so fields missing
                // from the JSON keep their defaults. An empty file parses to null and leaves the
                // current instance unchanged.
                DevCounterConfig loaded = GSON.fromJson(reader, DevCounterConfig.class);
                if (loaded != null) {
                    instance = loaded;
                    instance.sanitize();
                    save();
                }
            }
        } catch (IOException | JsonParseException exception) {
            // On a read or parse failure the previous instance stays in place and the file is not
            // rewritten.
            CornerEntity.LOGGER.warn("Failed to load DevCounterEntity config, using defaults.", exception);
        }
    }

    public static void save() {
        instance.sanitize();
        Path path = getPath();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException exception) {
            CornerEntity.LOGGER.warn("Failed to save DevCounterEntity config.", exception);
        }
    }

    /**
     * Replaces only the in-memory instance; nothing reaches disk until save() is called.
     */
    public static void resetToDefaults() {
        instance = new DevCounterConfig();
    }

    private static Path getPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("devcounterentity.json");
    }

    private void sanitize() {
        // A file without configVersion keeps the default 3, so migration runs only for files that
        // explicitly store a lower number.
        boolean migrateLegacyConfig = configVersion < 3;
        this.chanceToSpawn = clamp(this.chanceToSpawn, 0.0D, 1.0D);
        this.mainScreamerChance = migrateLegacyConfig ? 0.50D : clamp(this.mainScreamerChance, 0.0D, 1.0D);
        this.cornerVsScreamerChance = clamp(this.cornerVsScreamerChance, 0.0D, 1.0D);
        this.killChance = clamp(this.killChance, 0.0D, 1.0D);

        // Non-positive intervals fall back to the defaults rather than to a minimum; for example,
        // -5 becomes 72000.
        this.spawnIntervalTicks = this.spawnIntervalTicks <= 0 ? 72000 : this.spawnIntervalTicks;
        this.spawnJitterTicks = Math.max(0, this.spawnJitterTicks);
        this.minSpawnDelayTicks = this.minSpawnDelayTicks <= 0 ? 72000 : this.minSpawnDelayTicks;
        // Each max delay is raised to at least its min. A min of 100000 with a max of 50000 leaves
        // both at 100000.
        this.maxSpawnDelayTicks = Math.max(this.maxSpawnDelayTicks, this.minSpawnDelayTicks);
        this.cornerScreamerMinDelayTicks = this.cornerScreamerMinDelayTicks <= 0 ? 18000 : this.cornerScreamerMinDelayTicks;
        this.cornerScreamerMaxDelayTicks = Math.max(this.cornerScreamerMaxDelayTicks, this.cornerScreamerMinDelayTicks);
        this.rainBeforeSpawnSeconds = Math.max(0, this.rainBeforeSpawnSeconds);
        this.rainAfterScreamerSeconds = Math.max(0, this.rainAfterScreamerSeconds);
        this.screamerDelaySeconds = Math.max(1, this.screamerDelaySeconds);
        this.cornerDurationTicks = Math.max(10, this.cornerDurationTicks);
        this.cornerEntityLifetimeSeconds = Math.max(15, this.cornerEntityLifetimeSeconds);
        this.minDistance = migrateLegacyConfig ? 24 : Math.max(12, this.minDistance);
        // Keeps maxDistance at least 4 above minDistance. A minDistance of 30 with a maxDistance
        // of 20 yields 34.
        this.maxDistance = Math.max(this.maxDistance, this.minDistance + 4);
        this.cornerScreenerMaxSize = Math.max(80, this.cornerScreenerMaxSize);
        // Stamped after migration so a saved file is not migrated again.
        this.configVersion = 3;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
