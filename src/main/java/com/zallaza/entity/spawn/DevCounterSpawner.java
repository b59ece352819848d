/*
 * Runs per-player scare timing on the server. register hooks a per-tick callback that calls
 * tickPlayer for each online player, and a disconnect callback that calls cleanup. Four static
 * collections keyed by player UUID hold all the state: a world-time deadline for the main roll, a
 * countdown to the next corner flash, a sky-glitch countdown, and the set of players with a main
 * event in progress. A successful main roll either starts a 70-tick sky glitch that ends in
 * trySpawn, or places an entity behind the player. A player stays in the active set until
 * finishMainEvent or cleanup removes them.
 */
package com.zallaza.entity.spawn;

import com.zallaza.entity.CornerEntity;
import com.zallaza.entity.config.DevCounterConfig;
import com.zallaza.entity.entity.DevCounterEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2389;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2504;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4076;

public class DevCounterSpawner {

    /**
     * Holds an absolute world time, filled lazily on the player's first main check, not a
     * countdown.
     */
    private static final Map<UUID, Long> NEXT_SPAWN_WORLD_TIME = new HashMap<>();
    /**
     * Counts down by one each tick. At 0 it fires a flash and is refilled by nextQuadDelay.
     */
    private static final Map<UUID, Integer> NEXT_QUAD_TICKS = new HashMap<>();
    /**
     * An entry exists only while a sky glitch is running. tickSkyGlitch treats a missing key as no
     * glitch.
     */
    private static final Map<UUID, Integer> SKY_GLITCH_TICKS = new HashMap<>();
    /**
     * While a player is in this set, tickPlayer skips the main roll, so two main events never
     * overlap for one player.
     */
    private static final Set<UUID> ACTIVE_MAIN_EVENTS = new HashSet<>();
    private static final int QUAD_INTERVAL_TICKS   = 12000; // ~10 min base
    /**
     * With the jitter drawn inclusively, nextQuadDelay yields 9600 to 14400 ticks.
     */
    private static final int QUAD_JITTER_TICKS     = 2400;  // ±2 min

    /**
     * Call this once; each extra call adds another pair of callbacks, and every player would then
     * tick more than once per server tick.
     */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            server.method_3760().method_14571().forEach(DevCounterSpawner::tickPlayer);
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Dropping all state means a rejoining player gets freshly drawn delays instead of
            // stale deadlines.
            cleanup(handler.field_14140.method_5667());
        });
    }

    public static void cleanup(UUID player) {
        NEXT_SPAWN_WORLD_TIME.remove(player);
        NEXT_QUAD_TICKS.remove(player);
        SKY_GLITCH_TICKS.remove(player);
        ACTIVE_MAIN_EVENTS.remove(player);
    }

    private static void tickPlayer(class_3222 player) {
        // The early return skips every timer for this player, so the countdowns pause rather than
        // run.
        if (player.method_7337() || player.method_7325()) return;

        UUID uuid = player.method_5667();
        tickSkyGlitch(player, uuid);

        // Passive: quad corner flash DevCounterEntity entrance
        tickQuadCorners(player, uuid);

        // Ambient paranoia — random environmental scare events
        tickAmbientParanoia(player);

        // Main DevCounterEntity spawn check
        if (ACTIVE_MAIN_EVENTS.contains(uuid)) return;

        long worldTime = player.method_51469().method_8510();
        // The first visit seeds a deadline instead of rolling at once. For example, world time
        // 1000 with a 24000-tick delay gives no roll before time 25000.
        long nextTime  = NEXT_SPAWN_WORLD_TIME.computeIfAbsent(uuid, u -> worldTime + nextDelay(player));
        if (worldTime < nextTime) return;

        // Both branches reschedule, so a failed roll still waits a full new delay before the next
        // try.
        if (player.method_59922().method_43058() <= DevCounterConfig.get().chanceToSpawn) {
            // A fair coin picks the encounter. Only the sky-glitch branch marks the player active;
            // spawnBehind leaves the main roll unblocked.
            if (player.method_59922().method_43056()) {
                triggerSkyGlitchEncounter(player);
            } else {
                spawnBehind(player);
            }
            scheduleNextSpawn(player);
        } else {
            scheduleNextSpawn(player);
        }
    }

    /**
     * A freshly seeded delay d fires d + 1 ticks later, because the seeded value is checked and
     * decremented before it can reach 0.
     */
    private static void tickQuadCorners(class_3222 player, UUID uuid) {
        int ticks = NEXT_QUAD_TICKS.computeIfAbsent(uuid, u -> nextQuadDelay(player));
        if (ticks > 0) {
            NEXT_QUAD_TICKS.put(uuid, ticks - 1);
            return;
        }
        NEXT_QUAD_TICKS.put(uuid, nextQuadDelay(player));

        // Flash a random corner (0-3)
        int corner = player.method_59922().method_43048(4);
        // The corner index 0-3 goes to the client through the payload's corner field.
        CornerEntity.sendScreamer(player, CornerEntity.SCREAMER_CORNER_FLASH, corner);
    }

    private static int nextQuadDelay(class_3222 player) {
        return QUAD_INTERVAL_TICKS + class_3532.method_15395(player.method_59922(), -QUAD_JITTER_TICKS, QUAD_JITTER_TICKS);
    }

    private static void tickSkyGlitch(class_3222 player, UUID uuid) {
        Integer ticks = SKY_GLITCH_TICKS.get(uuid);
        if (ticks == null) {
            return;
        }

        // Starting from 70, the ticks that are multiples of 6 are 66, 60 and so on down to 6,
        // which gives 11 jumps of 6000 in time of day plus a brief 20-tick effect each. The value
        // 0 is never handled here.
        if (ticks > 0) {
            SKY_GLITCH_TICKS.put(uuid, ticks - 1);
            class_3218 world = player.method_51469();
            if (ticks % 6 == 0) {
                long time = world.method_8532();
                world.method_29199(time + 6000L);
                player.method_6092(new class_1293(class_1294.field_38092, 20, 0, false, false, false));
            }
            return;
        }

        // The entry is removed before trySpawn, so the glitch cannot restart on the next tick
        // whatever trySpawn returns.
        SKY_GLITCH_TICKS.remove(uuid);
        // trySpawn clears the active flag only on failure. On success the main roll stays blocked
        // until the stalker leaves and ends the event through finishMainEvent.
        trySpawn(player);
    }

    /**
     * The player is marked active first, so tickPlayer stops rolling while the 70-tick glitch
     * plays out.
     */
    public static void triggerSkyGlitchEncounter(class_3222 player) {
        UUID uuid = player.method_5667();
        ACTIVE_MAIN_EVENTS.add(uuid);
        SKY_GLITCH_TICKS.put(uuid, 70);
    }

    /**
     * Walks backward along the look vector at 7 to 12 blocks and uses the first column that is
     * loaded, has a solid non-air block under the surface and two air blocks at the surface. It
     * returns false if none of the six distances fits. The look vector's vertical part only
     * shortens the horizontal offset, since y comes from the heightmap.
     */
    public static boolean spawnBehind(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 forward = player.method_5720().method_1029();

        for (int distance = 7; distance <= 12; distance++) {
            class_243 pos = player.method_19538().method_1020(forward.method_1021(distance));
            int x = class_3532.method_15357(pos.field_1352);
            int z = class_3532.method_15357(pos.field_1350);
            if (!world.method_8393(class_4076.method_18675(x), class_4076.method_18675(z))) {
                continue;
            }
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 spawnPos = new class_2338(x, y, z);
            class_2338 below = spawnPos.method_10074();
            class_2680 belowState = world.method_8320(below);
            if (!belowState.method_26212(world, below) || belowState.method_26215()) {
                continue;
            }

            if (!world.method_8320(spawnPos).method_26215() || !world.method_8320(spawnPos.method_10084()).method_26215()) {
                continue;
            }

            DevCounterEntity counter = CornerEntity.DEV_COUNTER_ENTITY.method_5883(world);
            if (counter == null) {
                continue;
            }

            // The entity is given the player's own yaw, so standing behind them it faces the
            // player's back.
            counter.method_5808(x + 0.5, y, z + 0.5, player.method_36454(), 0.0f);
            counter.setEventPlayer(player.method_5667());
            counter.setEncounterMode(DevCounterEntity.MODE_SHADOW_BEHIND);
            counter.method_5943(world, world.method_8404(spawnPos), class_3730.field_16467, null);
            world.method_8649(counter);

            // The footprint trail starts from the unrounded point behind the player and ends at
            // the player's feet.
            spawnAshFootprints(world, pos, player.method_19538());
            return true;
        }
        return false;
    }

    // ─── Window staring encounter ───────────────────────────────────────────
    // Triggered by player look-raycasts, and also randomly from ambient paranoia.
    // DevCounterEntity appears just beyond a glass block the player is facing or standing near.

    public static boolean spawnAtWindow(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 eyePos  = player.method_33571();
        class_243 lookVec = player.method_5720().method_1029();

        // This ray reaches 10 blocks from the eyes. Only a block hit that is glass counts.
        class_3965 hit = world.method_17742(new class_3959(
            eyePos, eyePos.method_1019(lookVec.method_1021(10.0)),
            class_3959.class_3960.field_17559,
            class_3959.class_242.field_1348, player));

        class_2338 glassPos = null;
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_2680 state = world.method_8320(hit.method_17777());
            if (isGlass(state)) glassPos = hit.method_17777();
        }

        if (glassPos == null) {
            // No glass directly in view — check the player's immediate surroundings
            class_2338 playerPos = player.method_24515();
            // The scan covers an 11x5x11 box of 605 positions and keeps the first glass in
            // iteration order. The position is copied to an immutable one because the iterator
            // reuses a single mutable position.
            for (class_2338 check : class_2338.method_10097(playerPos.method_10069(-5, -1, -5), playerPos.method_10069(5, 3, 5))) {
                if (isGlass(world.method_8320(check))) {
                    glassPos = check.method_10062();
                    break;
                }
            }
        }
        if (glassPos == null) return false;

        // Direction from the player's eyes through the glass block
        class_243 glassCenter = glassPos.method_46558();
        class_243 toGlass     = glassCenter.method_1020(eyePos).method_1029();

        // Place DevCounterEntity just beyond the glass, on the surface
        class_243 spawnVec = glassCenter.method_1019(toGlass.method_1021(1.8));
        int sx = class_3532.method_15357(spawnVec.field_1352);
        int sz = class_3532.method_15357(spawnVec.field_1350);
        int sy = world.method_8624(class_2902.class_2903.field_13203, sx, sz);
        class_2338 spawnPos = new class_2338(sx, sy, sz);

        DevCounterEntity counter = CornerEntity.DEV_COUNTER_ENTITY.method_5883(world);
        if (counter == null) return false;

        // The yaw is atan2(entityX - playerX, playerZ - entityZ), which turns the entity toward
        // the player. For an entity directly +Z of the player this gives atan2(0, -5), which is
        // 180 degrees, facing -Z.
        counter.method_5808(sx + 0.5, sy, sz + 0.5,
            (float)(Math.toDegrees(Math.atan2(sx + 0.5 - player.method_23317(), player.method_23321() - (sz + 0.5)))), 0);
        counter.setEventPlayer(player.method_5667());
        counter.setEncounterMode(DevCounterEntity.MODE_WINDOW_WATCHER);
        counter.method_5943(world, world.method_8404(spawnPos), class_3730.field_16467, null);
        world.method_8649(counter);

        // A low-pitched sound (pitch 0.5) at the spawn point gives the appearance an audible cue.
        world.method_8396(null, spawnPos, class_3417.field_14769, class_3419.field_15245, 0.7f, 0.5f);
        return true;
    }

    private static boolean isGlass(class_2680 state) {
        // The two class checks are backed by the block's string form, so any block whose toString
        // contains "glass" also counts.
        return state.method_26204() instanceof class_2389
            || state.method_26204() instanceof class_2504
            || state.method_26204().toString().contains("glass");
    }

    // ─── Ambient paranoia — random environmental scare events ───────────────

    private static void tickAmbientParanoia(class_3222 player) {
        // Each check runs on a tick multiple and then rolls a chance. The window check, at 140
        // ticks and 0.25, averages one per 560 ticks; knocks average one per 1100 and jolts one
        // per 4000. The window and step checks share the 140 multiple, so both can fire on the
        // same tick.
        if (player.field_6012 % 140 == 0 && player.method_59922().method_43058() < 0.25) {
            // Check if player is looking at glass → maybe spawn window DevCounterEntity
            checkGlassLook(player);
        }
        if (player.field_6012 % 220 == 0 && player.method_59922().method_43058() < 0.2) {
            // Play knock nearby but doesn't actually exist
            playKnockNearby(player);
        }
        if (player.field_6012 % 140 == 0 && player.method_59922().method_43058() < 0.22) {
            // Faint "footstep" sound behind the player, nothing there
            playPhantomSteps(player);
        }
        if (player.field_6012 % 600 == 0 && player.method_59922().method_43058() < 0.15) {
            // Rare head jolt outside the scheduled timer
            forceHeadJolt(player);
        }
    }

    /**
     * The 8-block ray is a cheap gate. spawnAtWindow casts its own 10-block ray and may fall back
     * to the area scan.
     */
    public static void checkGlassLook(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 eye = player.method_33571();
        class_243 look = player.method_5720().method_1021(8.0);
        class_3965 hit = world.method_17742(new class_3959(
            eye, eye.method_1019(look),
            class_3959.class_3960.field_17559,
            class_3959.class_242.field_1348, player));
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_2680 state = world.method_8320(hit.method_17777());
            if (isGlass(state)) {
                spawnAtWindow(player);
            }
        }
    }

    // ─── Ash footprints ──────────────────────────────────────────────────────

    public static void spawnAshFootprints(class_3218 world, class_243 from, class_243 to) {
        // The loop gives seven points with t running from 0 to 1, ends included. Each point puts 8
        // particles of one kind and 2 of another just above the heightmap top.
        int steps = 6;
        for (int i = 0; i <= steps; i++) {
            double t  = (double) i / steps;
            double fx = class_3532.method_16436(t, from.field_1352, to.field_1352);
            double fz = class_3532.method_16436(t, from.field_1350, to.field_1350);
            int    fy = world.method_8624(class_2902.class_2903.field_13203, class_3532.method_15357(fx), class_3532.method_15357(fz));
            world.method_14199(class_2398.field_22247, fx, fy + 0.05, fz, 8, 0.15, 0.02, 0.15, 0.0);
            world.method_14199(class_2398.field_23114, fx, fy + 0.05, fz, 2, 0.1,  0.02, 0.1,  0.01);
        }
    }

    // ─── Phantom knock ───────────────────────────────────────────────────────

    public static void playKnockNearby(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        // The scan covers a 13x6x13 box and sounds only the first matching block, then returns.
        // With no match it plays nothing.
        for (class_2338 check : class_2338.method_10097(playerPos.method_10069(-6, -2, -6), playerPos.method_10069(6, 3, 6))) {
            class_2680 state = world.method_8320(check);
            if (state.method_26204() instanceof class_2323
                    || state.method_26204() instanceof class_2389) {
                // The pitch varies from 0.9 to 1.05 so that repeated knocks don't sound identical.
                world.method_8396(null, check, class_3417.field_14562, class_3419.field_15245, 0.75f, 0.9f + world.field_9229.method_43057() * 0.15f);
                return;
            }
        }
    }

    public static void playPhantomSteps(class_3222 player) {
        class_3218 world = player.method_51469();
        // Play a directional footstep but faintly, and off-camera so there's no visible entity
        class_243 forward = player.method_5720().method_1029();
        // Placed 2.5 blocks behind the look direction, so the sound seems to come from behind the
        // player.
        class_243 spot   = player.method_19538().method_1020(forward.method_1021(2.5));
        world.method_8396(null, class_2338.method_49638(spot), CornerEntity.DEV_COUNTER_STEP, class_3419.field_15248, 0.45f, 0.7f);
    }

    // ─── Forced events (commands) ────────────────────────────────────────────

    public static void forceHeadJolt(class_3222 player) {
        CornerEntity.sendScreamer(player, CornerEntity.SCREAMER_HEAD_JOLT, 0);
    }

    public static void forceRandomCornerFlash(class_3222 player) {
        int corner = player.method_59922().method_43048(4);
        CornerEntity.sendScreamer(player, CornerEntity.SCREAMER_CORNER_FLASH, corner);
    }

    public static boolean forceWindow(class_3222 player) {
        return spawnAtWindow(player);
    }

    public static void forceFootprints(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 forward = player.method_5720().method_1029();
        class_243 from   = player.method_19538().method_1020(forward.method_1021(6.0));
        spawnAshFootprints(world, from, player.method_19538());
    }

    /**
     * The player is marked active first because trySpawn's failure path calls finishMainEvent,
     * which clears the mark and reschedules. On success the mark stays until the stalker ends the
     * event.
     */
    public static boolean forceSpawn(class_3222 player) {
        ACTIVE_MAIN_EVENTS.add(player.method_5667());
        return trySpawn(player);
    }

    public static void forceScreamer(class_3222 player) {
        CornerEntity.sendScreamer(player, CornerEntity.SCREAMER_FULL, 0);
        player.method_6092(new class_1293(class_1294.field_38092, 70, 0, false, false, true));
    }

    public static void forceCorner(class_3222 player, int corner) {
        // floorMod maps any int into 0-3, so -1 becomes 3 and 5 becomes 1.
        CornerEntity.sendScreamer(player, CornerEntity.SCREAMER_CORNER, Math.floorMod(corner, 4));
    }

    public static void clearAll(class_3218 world, class_3222 player) {
        // This discards every entity of this type in the world, whatever player it was tied to,
        // but resets only this player's state.
        world.method_18198(CornerEntity.DEV_COUNTER_ENTITY, entity -> true).forEach(class_1297::method_31472);
        cleanup(player.method_5667());
    }

    // ─── Spawn internals ─────────────────────────────────────────────────────

    private static boolean trySpawn(class_3222 player) {
        class_3218 world = player.method_51469();
        DevCounterConfig config = DevCounterConfig.get();
        // These are clamped so the minimum is at least 16 and the maximum at least minimum + 8.
        // For example, a config of 10/20 becomes 16/24.
        int minDistance = Math.max(16, config.minDistance);
        int maxDistance = Math.max(minDistance + 8, config.maxDistance);
        List<class_2338> candidates = new ArrayList<>();
        List<class_2338> fallbackCandidates = new ArrayList<>();
        class_243 playerEye = player.method_33571();

        // It takes 48 random samples, each with a uniform angle and an integer distance in [min,
        // max], and applies the same ground and air checks as spawnBehind.
        for (int tries = 0; tries < 48; tries++) {
            double angle = player.method_59922().method_43058() * Math.PI * 2.0;
            int    dist  = class_3532.method_15395(player.method_59922(), minDistance, maxDistance);
            int    x     = class_3532.method_15357(player.method_23317() + Math.cos(angle) * dist);
            int    z     = class_3532.method_15357(player.method_23321() + Math.sin(angle) * dist);

            if (!world.method_8393(class_4076.method_18675(x), class_4076.method_18675(z))) continue;

            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 pos   = new class_2338(x, y, z);
            class_2338 below = pos.method_10074();
            class_2680 belowState = world.method_8320(below);
            if (!belowState.method_26212(world, below) || belowState.method_26215()) continue;
            if (!world.method_8320(pos).method_26215() || !world.method_8320(pos.method_10084()).method_26215()) continue;

            // Prefer positions with solid cover between player and spawn
            class_243 spawnEye = new class_243(x + 0.5, y + 1.5, z + 0.5);
            // The ray runs from the player's eyes to a point 1.5 blocks above the spawn. A block
            // hit means something blocks the view, so the spot is preferred.
            class_3965 lineOfSight = world.method_17742(new class_3959(
                playerEye, spawnEye,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player));

            if (lineOfSight.method_17783() == class_239.class_240.field_1332) {
                candidates.add(pos);
            } else {
                fallbackCandidates.add(pos);
            }
        }

        class_2338 chosen = null;
        if (!candidates.isEmpty()) {
            // A fallback is drawn only when no covered spot was found, each uniformly from its own
            // list.
            chosen = candidates.get(player.method_59922().method_43048(candidates.size()));
        } else if (!fallbackCandidates.isEmpty()) {
            chosen = fallbackCandidates.get(player.method_59922().method_43048(fallbackCandidates.size()));
        }

        if (chosen != null) {
            DevCounterEntity counter = CornerEntity.DEV_COUNTER_ENTITY.method_5883(world);
            if (counter != null) {
                counter.method_5808(chosen.method_10263() + 0.5, chosen.method_10264(), chosen.method_10260() + 0.5,
                        player.method_59922().method_43057() * 360f, 0f);
                counter.setEventPlayer(player.method_5667());
                counter.setEncounterMode(DevCounterEntity.MODE_STALKER);
                counter.method_5943(world, world.method_8404(chosen), class_3730.field_16467, null);
                world.method_8649(counter);
                return true;
            }
        }

        // This is reached when no spot passed the checks or entity creation failed. It ends the
        // event so the main roll can resume after a new delay.
        finishMainEvent(player);
        return false;
    }

    private static int nextDelay(class_3222 player) {
        DevCounterConfig config = DevCounterConfig.get();
        int jitter = config.spawnJitterTicks;
        int delay = config.spawnIntervalTicks;
        if (jitter > 0) {
            delay += class_3532.method_15395(player.method_59922(), -jitter, jitter);
        }
        // The delay is floored at 1200 ticks. Interval 6000 with jitter 8000 can draw -2000, which
        // is clamped to 1200. A jitter of 0 or less means the interval is used exactly.
        return Math.max(1200, delay);
    }

    private static void scheduleNextSpawn(class_3222 player) {
        NEXT_SPAWN_WORLD_TIME.put(player.method_5667(), player.method_51469().method_8510() + nextDelay(player));
    }

    /**
     * Only ends the main event; the stalker calls it when it leaves.
     */
    public static void finishMainEvent(class_3222 player) {
        UUID uuid = player.method_5667();
        // The sky-glitch entry is also dropped, so ending an event mid-glitch stops the time jumps
        // and skips the queued trySpawn.
        ACTIVE_MAIN_EVENTS.remove(uuid);
        SKY_GLITCH_TICKS.remove(uuid);
        scheduleNextSpawn(player);
    }
}
