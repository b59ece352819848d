/*
 * Checks the events that run on timers without any command: the main spawn roll after its
 * interval, the way a live stalker blocks that roll, the corner flash timer, the ambient scares,
 * and the players that are skipped. EVERY_INTERVAL sets the spawn chance to 1 and the interval to
 * 1 tick with no jitter, so only the timing decides when a roll happens.
 */
package com.zallaza.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PassiveTest extends GameTestBase {
    private static final String EVERY_INTERVAL = "{\"chanceToSpawn\": 1.0, \"spawnIntervalTicks\": 1, \"spawnJitterTicks\": 0,"
            + " \"mainScreamerChance\": 0.0, \"cornerEntityLifetimeSeconds\": 600}";

    private static boolean rolled(List<String> lines) {
        // A roll shows either as a time change from the glitch or as a spawned entity whose logged
        // data holds EncounterMode 1.
        return has(lines, "[time]") || has(lines, "EncounterMode: 1}");
    }

    @Test
    void theMainRollComesAfterTheInterval() throws Exception {
        start(EVERY_INTERVAL);
        assertFalse(rolled(run("tick 1200")));
        // Even with a 1-tick interval nothing rolls during the first 1200 ticks, and a roll does
        // come within the next 80.
        assertTrue(rolled(run("tick 80")));
    }

    @Test
    void aStalkerUnderWayBlocksTheRollUntilItLeaves() throws Exception {
        start(EVERY_INTERVAL);
        run("/cornerentity test spawn");
        lookAt(counter());
        // While the watched stalker is alive no new roll happens, even across 1300 ticks.
        assertFalse(rolled(run("tick 1300")));
        assertEquals(1, counters().size());

        run("look " + (game.player.method_36454() + 180) + " 0");
        assertTrue(has(run("tick 300"), "corner-entity:devcounter.vanish"));
        assertTrue(counters().isEmpty());
        assertTrue(rolled(run("tick 1300")));
    }

    @Test
    void cornerFlashComesEvery9600To14400Ticks() throws Exception {
        start(null);
        assertFalse(has(run("tick 9600"), "ScreamerPayload[type=2"));
        // No flash comes in the first 9600 ticks, and exactly one comes in the 4802 ticks after
        // them.
        assertEquals(1, run("tick 4802").stream().filter(line -> line.contains("ScreamerPayload[type=2")).count());
    }

    @Test
    void creativeAndSpectatorPlayersAreLeftAlone() throws Exception {
        start(null);
        for (String mode : List.of("creative", "spectator")) {
            List<String> lines = run("gamemode " + mode, "tick 7000");
            assertTrue(tagged(lines, "sound").isEmpty() && tagged(lines, "payload").isEmpty(), mode);
        }
    }

    @Test
    void ambientScaresComeOnTheirOwn() throws Exception {
        start(null);
        // Glass ahead of the player and a door nearby give the window watcher (mode 2) and the
        // knock somewhere to happen within these 12000 ticks.
        List<String> lines = run("setblock 0 65 4 glass", "setblock 3 64 -3 oak_door", "tick 12000");
        assertTrue(has(lines, "EncounterMode: 2}"));
        assertTrue(has(lines, "minecraft:door_knock at 3 64 -3"));
        assertTrue(has(lines, "corner-entity:devcounter.step at"));
        assertTrue(has(lines, "ScreamerPayload[type=4"));
    }

    @Test
    void leavingForgetsThePlayersTimers() throws Exception {
        start(null);
        run("/cornerentity test glitch", "tick 6");
        game.quit();
        game.server.method_3760().connect(game.player);
        List<String> lines = run("tick 80");
        // After the player quits and connects again, the glitch started 6 ticks earlier sends no
        // further time pulses and spawns no stalker.
        assertTrue(tagged(lines, "time").isEmpty());
        assertTrue(tagged(lines, "spawn").isEmpty());
    }
}
