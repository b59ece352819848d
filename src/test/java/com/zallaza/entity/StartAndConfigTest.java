/*
 * Checks what loading the mod registers and how the JSON config file is read, clamped, migrated
 * and written. DevCounterConfig.get returns the settings in memory after start, reload or load.
 * Each test starts a game with a config text, or with none, and then reads the settings and the
 * file back.
 */
package com.zallaza.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallaza.entity.config.DevCounterConfig;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartAndConfigTest extends GameTestBase {

    @Test
    void loadingRegistersEverythingAndWritesTheConfig() throws Exception {
        start(null);
        // Starting with no config file writes one that holds the defaults.
        assertTrue(Files.readString(configFile()).contains("\"chanceToSpawn\": 0.12"));
        assertEquals(CornerEntity.DEV_COUNTER_ENTITY, class_7923.field_41177.get(CornerEntity.id("devcounter_entity")));
        for (String sound : List.of("step", "screamer", "vanish", "near")) {
            assertEquals(CornerEntity.id("devcounter." + sound), class_7923.field_41172.get(CornerEntity.id("devcounter." + sound)).getId());
        }
        assertEquals(CornerEntity.DEV_COUNTER_SPAWN_EGG, class_7923.field_41178.get(CornerEntity.id("devcounter_spawn_egg")));
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).invoker().modifyEntries(entries);
        // The item group event adds exactly one entry, the spawn egg.
        assertEquals(List.of(CornerEntity.DEV_COUNTER_SPAWN_EGG), entries.getItems());
        class_5132 attributes = class_5132.DEFAULTS.get(CornerEntity.DEV_COUNTER_ENTITY);
        assertEquals(40.0, attributes.getValue(class_5134.field_23716));
        assertEquals(0.45, attributes.getValue(class_5134.field_23719));
        assertEquals(96.0, attributes.getValue(class_5134.field_23717));
    }

    @Test
    void reloadReadsTheFileAgainClampsAndRewritesIt() throws Exception {
        start(null);
        // The kill chance of 5.0 is clamped, and a maxDistance below the minDistance is replaced.
        Files.writeString(configFile(), "{\"configVersion\": 3, \"killChance\": 5.0, \"minDistance\": 30, \"maxDistance\": 20}");
        assertTrue(has(run("/cornerentity reload"), "Конфигурация успешно перезагружена"));
        DevCounterConfig config = DevCounterConfig.get();
        assertEquals(1.0, config.killChance);
        // With minDistance 30 and maxDistance 20 given, maxDistance comes back as 34.
        assertEquals(34, config.maxDistance);
        assertTrue(Files.readString(configFile()).contains("\"killChance\": 1.0"));
    }

    @Test
    void sanitizeClampsAndFallsBackToDefaults() throws Exception {
        start("{\"configVersion\": 3, \"chanceToSpawn\": -1, \"spawnIntervalTicks\": 0, \"spawnJitterTicks\": -5,"
                + " \"minSpawnDelayTicks\": -5, \"maxSpawnDelayTicks\": 100, \"screamerDelaySeconds\": 0,"
                + " \"cornerDurationTicks\": 3, \"cornerEntityLifetimeSeconds\": 1, \"minDistance\": 2, \"cornerScreenerMaxSize\": 1}");
        DevCounterConfig config = DevCounterConfig.get();
        // Some out-of-range values are raised to a floor: chance 0, jitter 0, screamer delay 1,
        // corner duration 10, lifetime 15, min distance 12 and corner size 80. Others fall back to
        // 72000: the zero interval and both spawn delays, including the maximum of 100.
        assertEquals(0.0, config.chanceToSpawn);
        assertEquals(72000, config.spawnIntervalTicks);
        assertEquals(0, config.spawnJitterTicks);
        assertEquals(72000, config.minSpawnDelayTicks);
        assertEquals(72000, config.maxSpawnDelayTicks);
        assertEquals(1, config.screamerDelaySeconds);
        assertEquals(10, config.cornerDurationTicks);
        assertEquals(15, config.cornerEntityLifetimeSeconds);
        assertEquals(12, config.minDistance);
        assertEquals(80, config.cornerScreenerMaxSize);
    }

    @Test
    void oldFilesAreMigratedOnce() throws Exception {
        start("{\"configVersion\": 2, \"mainScreamerChance\": 0.9, \"minDistance\": 40, \"killChance\": 0.3}");
        DevCounterConfig config = DevCounterConfig.get();
        // A version 2 file has its screamer chance reset to 0.5 and its min distance lowered from
        // 40 to 24, keeps its kill chance, and becomes version 3.
        assertEquals(0.5, config.mainScreamerChance);
        assertEquals(24, config.minDistance);
        assertEquals(0.3, config.killChance);
        assertEquals(3, config.configVersion);
        config.mainScreamerChance = 0.9;
        DevCounterConfig.save();
        DevCounterConfig.load();
        // Once the file is saved as version 3, loading it again keeps 0.9, so the migration runs
        // only once.
        assertEquals(0.9, DevCounterConfig.get().mainScreamerChance);
    }

    @Test
    void anEmptyFileLeavesTheSettingsAsTheyAre() throws Exception {
        start("{\"killChance\": 0.7}");
        Files.writeString(configFile(), "");
        run("/corner reload");
        assertEquals(0.7, DevCounterConfig.get().killChance);
        // An empty file on reload changes no setting and is not rewritten.
        assertEquals("", Files.readString(configFile()));
    }

    @Test
    void aBrokenFileStartsWithTheDefaultsAndStaysForTheUserToMend() throws Exception {
        start("{\"killChance\": ");
        // A file that does not parse gives the default kill chance of 0.25 and is left exactly as
        // it was.
        assertEquals(0.25, DevCounterConfig.get().killChance);
        assertEquals("{\"killChance\": ", Files.readString(configFile()));
    }
}
