/*
 * Runs DevCounterEntity through game ticks in each encounter mode. The stalker creeps up while the
 * player's back is turned and stands still while it is watched. It ends by vanishing, with a
 * screamer and a kill decided by the config chances, or by leaving quietly after its lifetime. The
 * shadow waits until it is seen, and the window watcher leaves after a set time or when the player
 * comes close. Targeting and saving are checked as well. Chances set to 0.0 or 1.0 in the config
 * file make each roll certain.
 */
package com.zallaza.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallaza.entity.entity.DevCounterEntity;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

class EntityTest extends GameTestBase {

    /** Spawns a stalker and turns the player's back to it. */
    private DevCounterEntity stalkerBehind() {
        run("/cornerentity test spawn");
        DevCounterEntity stalker = counter();
        lookAt(stalker);
        // Adding 180 to the yaw that faces the stalker turns the player's back to it.
        run("look " + (game.player.method_36454() + 180) + " 0");
        return stalker;
    }

    @Test
    void theStalkerCreepsUpVanishesScaresAndKills() throws Exception {
        start("{\"mainScreamerChance\": 1.0, \"killChance\": 1.0}");
        DevCounterEntity stalker = stalkerBehind();
        double before = distance(stalker);
        run("tick 5");
        assertTrue(stalker.isMovingAnimation());
        assertTrue(distance(stalker) < before);

        // Within 300 ticks the stalker reaches the player and runs the whole ending: near sound,
        // vanish sound, 35 smoke particles, a type 0 screamer, 70 ticks of darkness and the
        // player's death.
        List<String> lines = run("tick 300");
        assertTrue(stalker.method_31481());
        assertTrue(has(lines, "[sound] corner-entity:devcounter.near at"));
        assertTrue(has(lines, "[sound] corner-entity:devcounter.vanish"));
        assertTrue(has(lines, "[particles] large_smoke x35"));
        assertTrue(has(lines, "ScreamerPayload[type=0, corner=0]"));
        assertTrue(has(lines, "[effect] darkness 70 ticks"));
        assertTrue(has(lines, "[death] Player"));
    }

    @Test
    void theScreamerAndKillRollsFollowTheirChances() throws Exception {
        // One run has the screamer off and the kill on, the other the screamer on and the kill
        // off.
        for (String chances : List.of("0.0, \"killChance\": 1.0", "1.0, \"killChance\": 0.0")) {
            start("{\"mainScreamerChance\": " + chances + "}");
            stalkerBehind();
            List<String> lines = run("tick 300");
            assertTrue(has(lines, "corner-entity:devcounter.vanish"));
            assertEquals(chances.startsWith("1"), has(lines, "ScreamerPayload[type=0"));
            // Neither run kills the player: without the screamer a kill chance of 1.0 does
            // nothing, and with the screamer a kill chance of 0.0 prevents it.
            assertFalse(has(lines, "[death]"));
        }
    }

    @Test
    void aWatchedStalkerFreezesAndWearsThePlayerDown() throws Exception {
        start(null);
        run("/cornerentity test spawn");
        DevCounterEntity stalker = counter();
        lookAt(stalker);
        class_243 pos = stalker.method_19538();
        assertFalse(has(run("tick 59"), "slowness"));
        List<String> lines = run("tick 1");
        // Being watched for 60 ticks gives 40 ticks of slowness and 45 ticks of darkness, and the
        // slowness comes again every 30 ticks after that.
        assertTrue(has(lines, "[effect] slowness 40 ticks"));
        assertTrue(has(lines, "[effect] darkness 45 ticks"));
        assertFalse(has(run("tick 29"), "slowness"));
        assertTrue(has(run("tick 1"), "slowness"));
        assertFalse(stalker.isMovingAnimation());
        // The squared distance from its first position is 0, so the watched stalker has not moved
        // at all.
        assertEquals(0.0, stalker.method_19538().method_1025(pos));
    }

    @Test
    void aWallHidesTheStalkerFromTheLook() throws Exception {
        start(null);
        run("/cornerentity test spawn");
        DevCounterEntity stalker = counter();
        // The point taken is 3 blocks from the player along the direction toward the stalker, and
        // a stone column 4 blocks high is built there.
        class_2338 between = class_2338.method_49638(game.player.method_19538().method_1019(stalker.method_19538().method_1020(game.player.method_19538()).method_1029().method_1021(3)));
        for (int y = 64; y < 68; y++) {
            game.server.getOverworld().setBlockState(new class_2338(between.method_10263(), y, between.method_10260()), class_2246.STONE.getDefaultState());
        }
        lookAt(stalker);
        run("tick 3");
        // With the wall between them, the player's look does not count as seeing the stalker, so
        // it keeps moving.
        assertTrue(stalker.isMovingAnimation());
    }

    @Test
    void theStalkerLeavesQuietlyAfterItsLifetime() throws Exception {
        // A 15 second lifetime is 300 ticks; the stalker leaves on the tick after those 300.
        start("{\"mainScreamerChance\": 1.0, \"cornerEntityLifetimeSeconds\": 15}");
        run("/cornerentity test spawn");
        lookAt(counter());
        assertTrue(tagged(run("tick 300"), "remove").isEmpty());
        List<String> lines = run("tick 2");
        assertTrue(has(lines, "corner-entity:devcounter.vanish"));
        // Even with a screamer chance of 1.0, leaving at the end of its lifetime sends no payload.
        assertFalse(has(lines, "[payload]"));
    }

    @Test
    void onlyPlayersAreTargets() throws Exception {
        start(null);
        run("/cornerentity test spawn", "/cornerentity test behind");
        assertTrue(counters().get(0).method_18395(game.player));
        assertFalse(counters().get(0).method_18395(counters().get(1)));
    }

    @Test
    void theShadowWaitsUntilSeen() throws Exception {
        start(null);
        run("/cornerentity test behind", "tick 20");
        DevCounterEntity shadow = counter();
        assertFalse(shadow.method_31481());
        assertEquals(0.0, shadow.method_18798().method_37268());
        // Turning to yaw 180 faces the shadow behind the player; in that same tick it is removed
        // with 15 smoke particles and without the vanish sound.
        List<String> lines = run("look 180 0", "tick 1");
        assertTrue(shadow.method_31481());
        assertTrue(has(lines, "[particles] large_smoke x15"));
        assertFalse(has(lines, "devcounter.vanish"));
    }

    @Test
    void theWindowWatcherLeavesAfter45TicksOrWhenApproached() throws Exception {
        start(null);
        run("setblock 0 65 8 glass", "/cornerentity test window", "tick 45");
        DevCounterEntity watcher = counter();
        assertFalse(watcher.method_31481());
        run("tick 1");
        // The watcher is still there after 45 ticks and is removed on the 46th.
        assertTrue(watcher.method_31481());

        run("/cornerentity test window");
        watcher = counter();
        // Teleporting to 3 blocks short of the watcher on z also removes it within one tick.
        run("tp " + watcher.method_23317() + " 64 " + (watcher.method_23321() - 3), "tick 1");
        assertTrue(watcher.method_31481());
    }

    @Test
    void savingKeepsTheEventPlayerAndMode() throws Exception {
        start(null);
        run("setblock 0 65 8 glass", "/cornerentity test window");
        class_2487 saved = counter().writeNbt();
        DevCounterEntity loaded = CornerEntity.DEV_COUNTER_ENTITY.method_5883(game.server.getOverworld());
        loaded.readNbt(saved);
        assertEquals(DevCounterEntity.MODE_WINDOW_WATCHER, loaded.getEncounterMode());
        // Both the encounter mode and the EventPlayer UUID survive the round trip through NBT.
        assertEquals(game.player.method_5667(), loaded.writeNbt().method_25926("EventPlayer"));
    }
}
