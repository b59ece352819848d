/*
 * Runs the /cornerentity commands from the player's chat and checks their effects on the world,
 * the log and the screen. The checks cover where each test subcommand places the entity and in
 * which encounter mode, the payloads, sounds, particles and effects it sends, and the bounds on
 * its arguments. The last tests check who may run the commands and which commands the client keeps
 * for itself. Several tests teleport to x 1000, z 1000, where the placement commands find no spot
 * and print their failure message.
 */
package com.zallaza.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallaza.entity.entity.DevCounterEntity;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class CommandTest extends GameTestBase {

    @Test
    void spawnPlacesAStalkerOnAFloorInRange() throws Exception {
        start(null);
        assertTrue(has(run("/cornerentity test spawn"), "Сталкер заспавнен в укрытии"));
        DevCounterEntity stalker = counter();
        assertEquals(DevCounterEntity.MODE_STALKER, stalker.getEncounterMode());
        assertEquals(64.0, stalker.method_23318());
        double distance = distance(stalker);
        // The stalker stands on the floor at y 64, between 16 and 52 blocks from the player.
        assertTrue(distance >= 16 && distance <= 52, "distance " + distance);

        run("tp 1000 64 1000");
        // /corner runs the same spawn command; it finds no spot here and adds nothing, so the
        // earlier stalker is still the only entity.
        assertTrue(has(run("/corner test spawn"), "Не удалось найти безопасную точку"));
        assertEquals(1, counters().size());
    }

    @Test
    void spawnPrefersASpotHiddenFromThePlayer() throws Exception {
        start(null);
        // A wall on the east side hides every spot beyond x = 4.
        for (int z = -60; z <= 60; z++) {
            for (int y = 64; y < 70; y++) {
                game.server.getOverworld().setBlockState(new class_2338(4, y, z), class_2246.STONE.getDefaultState());
            }
        }
        run("/cornerentity test spawn");
        // With the wall built, the stalker lands beyond x 4, the hidden side.
        assertTrue(counter().method_23317() > 4);
    }

    @Test
    void behindPlacesAShadowWithFootprints() throws Exception {
        start(null);
        List<String> lines = run("/cornerentity test behind");
        assertTrue(has(lines, "Безмолвная тень заспавнена"));
        DevCounterEntity shadow = counter();
        assertEquals(DevCounterEntity.MODE_SHADOW_BEHIND, shadow.getEncounterMode());
        // The shadow is placed 6.5 to 11.5 blocks behind the player on z and leaves seven ash
        // prints, the same number that the prints subcommand makes.
        assertTrue(shadow.method_23321() <= -6.5 && shadow.method_23321() >= -11.5, "z " + shadow.method_23321());
        assertEquals(7, tagged(lines, "particles").stream().filter(line -> line.contains("] ash")).count());

        run("tp 1000 64 1000");
        assertTrue(has(run("/cornerentity test behind"), "Не удалось найти место позади игрока"));
    }

    @Test
    void flashSendsACornerFlash() throws Exception {
        start(null);
        List<String> lines = run("/cornerentity test flash");
        // The corner index is random here, so only the type is checked in the log and only the
        // texture prefix on screen.
        assertTrue(has(lines, "ScreamerPayload[type=2, corner="));
        run("tick 1");
        assertTrue(textures().stream().anyMatch(texture -> texture.startsWith("textures/entity/corner_")));
    }

    @Test
    void windowNeedsGlassAndPutsAWatcherBeyondIt() throws Exception {
        start(null);
        assertTrue(has(run("/cornerentity test window"), "Посмотрите прямо на окно или стекло."));
        assertTrue(counters().isEmpty());

        // The glass at 0 65 8 lies straight ahead of the player, and the watcher is placed past
        // it, beyond z 8.5; the log names the block that was found.
        List<String> lines = run("setblock 0 65 8 glass", "/cornerentity test window");
        assertTrue(has(lines, "Сталкер заспавнен за окном"));
        assertTrue(has(lines, "minecraft:glass"));
        DevCounterEntity watcher = counter();
        assertEquals(DevCounterEntity.MODE_WINDOW_WATCHER, watcher.getEncounterMode());
        assertTrue(watcher.method_23321() > 8.5);
    }

    @Test
    void joltTurnsTheView() throws Exception {
        start(null);
        List<String> lines = run("/cornerentity test jolt");
        assertEquals(12.0F, Math.abs(game.client.field_1724.method_36454()));
        // The jolt turns the yaw by 12 degrees in either direction, changes the pitch by at most 2
        // and plays a step sound.
        assertTrue(Math.abs(game.client.field_1724.method_36455()) <= 2.0F);
        assertTrue(has(lines, "client corner-entity:devcounter.step"));
    }

    @Test
    void printsLeadFromBehindToThePlayer() throws Exception {
        start(null);
        List<String> ash = run("/cornerentity test prints").stream().filter(line -> line.contains("] ash")).toList();
        assertEquals(7, ash.size());
        assertTrue(ash.get(0).endsWith("at (0.50, 64.05, -5.50)"));
        // The seven prints step one block at a time from z -5.5 behind the player up to the
        // player's block at z 0.5, each at y 64.05, just above the floor.
        assertTrue(ash.get(6).endsWith("at (0.50, 64.05, 0.50)"));
    }

    @Test
    void glitchPulsesTheSkyThenSpawnsAStalker() throws Exception {
        start(null);
        List<String> lines = run("/cornerentity test glitch", "tick 70");
        List<String> time = tagged(lines, "time");
        assertEquals(11, time.size());
        assertEquals("[time] time of day 5 -> 6005", time.get(0));
        // The glitch pulses 11 times within 70 ticks; the first pulse moves the time of day from 5
        // to 6005, and each pulse comes with 20 ticks of darkness.
        assertEquals(11, lines.stream().filter(line -> line.contains("darkness 20 ticks")).count());
        assertTrue(counters().isEmpty());
        run("tick 1");
        // The stalker spawns on the tick after those 70.
        assertEquals(DevCounterEntity.MODE_STALKER, counter().getEncounterMode());
    }

    @Test
    void screamerShowsAndDarkens() throws Exception {
        start(null);
        List<String> lines = run("/cornerentity test screamer", "tick 1");
        assertTrue(has(lines, "ScreamerPayload[type=0, corner=0]"));
        assertTrue(has(lines, "[effect] darkness 70 ticks"));
        assertTrue(has(lines, "client corner-entity:devcounter.screamer"));
        assertTrue(textures().contains("textures/entity/screamer.png"));
    }

    @Test
    void cornerTakesOnlyZeroToThree() throws Exception {
        start(null);
        run("/cornerentity test corner 3", "tick 1");
        // Corner 3 is the bottom left image.
        assertTrue(textures().contains("textures/entity/corner_bottom_left.png"));
        for (String bad : List.of("4", "-1", "x")) {
            List<String> lines = run("/cornerentity test corner " + bad);
            // Each bad value, whether out of range or not a number, gives one error line and sends
            // no payload.
            assertEquals(1, tagged(lines, "error").size(), bad);
            assertTrue(tagged(lines, "payload").isEmpty());
        }
    }

    @Test
    void knockSoundsOnlyAtADoorOrPane() throws Exception {
        start(null);
        assertTrue(tagged(run("/cornerentity test knock"), "sound").isEmpty());
        // Without a door nearby no sound is played; with an oak door at 3 64 -2 the knock sounds
        // at the door's own position.
        assertTrue(has(run("setblock 3 64 -2 oak_door", "/cornerentity test knock"), "[sound] minecraft:door_knock at 3 64 -2"));
    }

    @Test
    void stepsSoundBehindThePlayer() throws Exception {
        start(null);
        // The steps sound at 0 64 -2, two blocks behind the player.
        assertTrue(has(run("/cornerentity test steps"), "[sound] corner-entity:devcounter.step at 0 64 -2"));
    }

    @Test
    void clearRemovesEveryEntity() throws Exception {
        start(null);
        run("/cornerentity test spawn", "/cornerentity test behind");
        assertEquals(2, counters().size());
        List<String> lines = run("/cornerentity clear", "tick 1");
        // Each removed entity logs one remove line once a tick has passed.
        assertEquals(2, tagged(lines, "remove").size());
        assertTrue(counters().isEmpty());
    }

    @Test
    void onlyOperatorsRunTheCommands() throws Exception {
        start(null);
        game.player.setPermissionLevel(0);
        // At permission level 0 the server's command tree hides the cornerentity node, so the
        // dispatcher reports its first word as unknown and nothing is spawned.
        assertTrue(has(run("/cornerentity test spawn"), "[error] Unknown command: cornerentity"));
        assertTrue(counters().isEmpty());
        // The bare /cornerentity still opens the settings screen, because the client handles it.
        assertTrue(has(run("/cornerentity"), "[screen] opened Corner Entity Settings"));
    }

    @Test
    void aCommandTheClientDoesNotKnowGoesToTheServer() throws Exception {
        start(null);
        assertTrue(has(run("/devcorner"), "[screen] opened Corner Entity Settings"));
        assertTrue(has(run("/cornerentity"), "[screen] opened Corner Entity Settings"));
        // The client opens the screen for /devcorner and for the bare /cornerentity, but
        // /cornerentity test goes to the server, which opens no screen.
        assertFalse(has(run("/cornerentity test"), "[screen]"));
        assertTrue(has(run("/nothing"), "[error]"));
    }
}
