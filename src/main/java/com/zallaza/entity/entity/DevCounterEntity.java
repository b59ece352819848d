/*
 * Server-side behavior of a hostile entity with three encounter modes held in synced data. Each
 * tick it picks the nearest player within 90 blocks who is not in creative or spectator mode. In
 * window-watcher mode it stands still and disappears once it is older than 45 ticks or that player
 * comes within 4 blocks. In shadow-behind mode it stands still until that player looks at it.
 * Stalker mode follows the player, freezes while watched and plays nearby sounds. It ends through
 * vanishAndStop on close approach or when its lifetime expires; vanishAndStop informs
 * DevCounterSpawner, plays effects, and may send a screamer and heavy damage.
 */
package com.zallaza.entity.entity;

import com.zallaza.entity.CornerEntity;
import com.zallaza.entity.config.DevCounterConfig;
import com.zallaza.entity.spawn.DevCounterSpawner;

import java.util.UUID;

import net.minecraft.class_1266;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

public class DevCounterEntity extends class_1588 {

    public static final int MODE_STALKER = 0;

    public static final int MODE_SHADOW_BEHIND = 1;

    public static final int MODE_WINDOW_WATCHER = 2;

    /**
     * Synced so the client renderer and sound instance can read the walk state and mode that the
     * server sets.
     */
    private static final class_2940<Boolean> IS_MOVING =
            class_2945.method_12791(DevCounterEntity.class, class_2943.field_13323);

    private static final class_2940<Integer> MODE =
            class_2945.method_12791(DevCounterEntity.class, class_2943.field_13327);

    /**
     * 8 blocks, squared; a stalker with a target this close ends its event.
     */
    private static final double PROXIMITY_TRIGGER_DISTANCE_SQ = 64.0;

    /**
     * 35 blocks, squared; the limit for the nearby ambient sound.
     */
    private static final double NEAR_AUDIO_DISTANCE_SQ = 35.0 * 35.0;

    private static final int AMBIENT_SOUND_INTERVAL = 55;

    /**
     * Set once the encounter has ended. It makes vanishAndStop run at most once and stops the
     * lifetime and proximity checks.
     */
    private boolean triggered = false;

    private UUID eventPlayerUuid;

    /**
     * Consecutive ticks the target has been watching the stalker; reset whenever they look away.
     */
    private int staringTicks = 0;

    public DevCounterEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 0;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 40.0D)
                .method_26868(class_5134.field_23719, 0.45D)
                .method_26868(class_5134.field_23717, 96.0D)
                .method_26868(class_5134.field_23718, 1.0D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_MOVING, false);
        builder.method_56912(MODE, MODE_STALKER);
    }

    public boolean isMovingAnimation() {
        return this.field_6011.method_12789(IS_MOVING);
    }

    public void setMovingAnimation(boolean moving) {
        this.field_6011.method_12778(IS_MOVING, moving);
    }

    public int getEncounterMode() {
        return this.field_6011.method_12789(MODE);
    }

    public void setEncounterMode(int mode) {
        this.field_6011.method_12778(MODE, mode);
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        class_1409 navigation = new class_1409(this, world);
        navigation.method_6363(true);
        return navigation;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Everything below runs only on the server; the client sees the results through synced
        // data.
        if (this.method_37908().method_8608()) {
            return;
        }

        class_3222 eventPlayer = this.getEventPlayer();
        class_1657 target = this.method_37908().method_18460(this, 90.0D);

        // Creative and spectator players are ignored, and the tick takes the else branch as if no
        // player were near.
        if (target instanceof class_3222 serverPlayer && !target.method_7337() && !target.method_7325()) {
            this.method_5951(serverPlayer, 40.0f, 40.0f);

            double distanceSq = this.method_5858(serverPlayer);
            if (this.getEncounterMode() == MODE_WINDOW_WATCHER) {
                this.setMovingAnimation(false);
                this.method_5942().method_6340();
                this.method_18799(class_243.field_1353);
                // Vanishes when the age passes 45 ticks or the player is within 4 blocks (16
                // squared), whichever comes first.
                if (this.field_6012 > 45 || distanceSq < 16.0) {
                    this.triggered = true;
                    if (this.method_37908() instanceof class_3218 serverWorld) {
                        serverWorld.method_14199(class_2398.field_11251, this.method_23317(), this.method_23323(0.55D), this.method_23321(), 20, 0.4D, 0.7D, 0.4D, 0.02D);
                    }
                    // This removal and the one in shadow-behind mode do not go through
                    // vanishAndStop, so DevCounterSpawner.finishMainEvent is not called and no
                    // vanish sound plays.
                    this.method_31472();
                }
                return;
            }
            if (this.getEncounterMode() == MODE_SHADOW_BEHIND) {
                this.setMovingAnimation(false);
                this.method_5942().method_6340();
                this.method_18799(class_243.field_1353);
                if (this.isPlayerLookingAtMe(serverPlayer)) {
                    this.triggered = true;
                    if (this.method_37908() instanceof class_3218 serverWorld) {
                        serverWorld.method_14199(class_2398.field_11251, this.method_23317(), this.method_23323(0.55D), this.method_23321(), 15, 0.3D, 0.6D, 0.3D, 0.02D);
                    }
                    this.method_31472();
                }
                return;
            }
            this.playAmbientMusic(serverPlayer, distanceSq);
            // Lifetime is set in seconds and compared with ticks at 20 per second; the default of
            // 60 seconds ends the stalker after 1200 ticks.
            if (!this.triggered && this.field_6012 > DevCounterConfig.get().cornerEntityLifetimeSeconds * 20) {
                this.vanishAndStop(serverPlayer, false);
                return;
            }

            if (!this.triggered && distanceSq <= PROXIMITY_TRIGGER_DISTANCE_SQ) {
                // With the default mainScreamerChance of 0.5, about half of close approaches end
                // in a jumpscare.
                boolean jumpscare = this.method_59922().method_43058() < DevCounterConfig.get().mainScreamerChance;
                this.vanishAndStop(serverPlayer, jumpscare);
                return;
            }

            if (this.isPlayerLookingAtMe(serverPlayer)) {
                this.method_5942().method_6340();
                this.method_18799(class_243.field_1353);
                this.setMovingAnimation(false);
                this.staringTicks++;

                // After 40 watched ticks, both effects are reapplied every 30 ticks (at 60, 90,
                // 120 and so on). They last 40 and 45 ticks, so consecutive applications overlap.
                if (this.staringTicks > 40 && this.staringTicks % 30 == 0) {
                    serverPlayer.method_6092(new class_1293(class_1294.field_5909, 40, 0, false, false, false));
                    serverPlayer.method_6092(new class_1293(class_1294.field_38092, 45, 0, false, false, false));
                }
            } else {
                this.staringTicks = 0;
                this.setMovingAnimation(true);
                // Paths toward the player at speed factor 0.42 whenever the player is not
                // watching.
                this.method_5942().method_6335(serverPlayer, 0.42D);
            }
        } else {
            this.setMovingAnimation(false);

            // With no eligible player nearby, the entity still expires by lifetime in any mode,
            // but only while the stored event player is online to receive the spawner bookkeeping.
            if (!this.triggered && eventPlayer != null && this.field_6012 > DevCounterConfig.get().cornerEntityLifetimeSeconds * 20) {
                this.vanishAndStop(eventPlayer, false);
            }
        }
    }

    /**
     * Counts the entity as seen when the look direction is within about 53 degrees (cosine above
     * 0.6) of the direction to the entity's mid-height. The block raycast from the eye must also
     * be clear or stop within half a block of that point.
     */
    private boolean isPlayerLookingAtMe(class_3222 player) {
        class_243 playerEye = player.method_33571();
        class_243 lookVec = player.method_5720().method_1029();
        class_243 entityCenter = this.method_19538().method_1031(0, this.method_17682() * 0.5, 0);

        class_243 toEntity = entityCenter.method_1020(playerEye);
        double dist = toEntity.method_1033();

        // An eye at the center counts as looking; returning here also avoids normalizing a
        // near-zero vector.
        if (dist < 0.001) return true;

        class_243 toEntityNorm = toEntity.method_1029();
        double dot = lookVec.method_1026(toEntityNorm);

        if (dot > 0.6) {
            // Visible if nothing blocks the line of sight before reaching the entity
            class_3965 hit = this.method_37908().method_17742(new class_3959(
                    playerEye,
                    entityCenter,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    player
            ));
            // Compares squared distances. For a center 10 blocks away, a hit at 9.6 blocks gives
            // 92.16, which is at least 90.25, so the entity counts as visible.
            return hit.method_17783() == class_239.class_240.field_1333 ||
                   hit.method_17784().method_1025(playerEye) >= (dist - 0.5) * (dist - 0.5);
        }

        return false;
    }

    /**
     * Ends the encounter once: it marks the entity triggered, tells the spawner the main event is
     * over, plays effects, and then removes the entity. A jumpscare also sends the full screamer
     * and an effect, and rolls killChance for 10000 damage.
     */
    public void vanishAndStop(class_3222 player, boolean jumpscare) {
        if (this.triggered) {
            return;
        }

        this.triggered = true;
        // The stalker leaving ends the player's main event, so the main roll resumes.
        DevCounterSpawner.finishMainEvent(player);
        this.playVanishEffect();
        if (jumpscare) {
            CornerEntity.sendScreamer(player, CornerEntity.SCREAMER_FULL, 0);
            player.method_6092(new class_1293(class_1294.field_38092, 70, 0, false, false, true));
            if (player.method_59922().method_43058() < DevCounterConfig.get().killChance) {
                // Uses a damage source from the player's world; 10000 exceeds the 40 health this
                // file gives its own entity many times over.
                player.method_5643(player.method_51469().method_48963().method_48830(), 10000.0f);
            }
        }
        this.method_31472();
    }

    private void playVanishEffect() {
        this.method_37908().method_8396(
                null,
                this.method_24515(),
                CornerEntity.DEV_COUNTER_VANISH,
                class_3419.field_15251,
                1.0f,
                0.6f + this.field_5974.method_43057() * 0.15f
        );

        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11251, this.method_23317(), this.method_23323(0.55D), this.method_23321(), 35, 0.5D, 0.9D, 0.5D, 0.03D);
            serverWorld.method_14199(class_2398.field_11214, this.method_23317(), this.method_23323(0.55D), this.method_23321(), 50, 0.6D, 1.1D, 0.6D, 0.18D);
        }
    }

    private void playAmbientMusic(class_3222 player, double distanceSq) {
        // Fires on ticks divisible by 55 while the player is within 35 blocks. It plays at the
        // player's block position, not the entity's.
        if (distanceSq <= NEAR_AUDIO_DISTANCE_SQ && this.field_6012 % AMBIENT_SOUND_INTERVAL == 0) {
            this.method_37908().method_8396(
                    null,
                    player.method_24515(),
                    CornerEntity.DEV_COUNTER_NEAR,
                    class_3419.field_15251,
                    0.65f,
                    1.0f
            );
        }
    }

    @Override
    public boolean method_18395(class_1309 target) {
        // Only players can be targets.
        return target instanceof class_1657 && super.method_18395(target);
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData) {
        return super.method_5943(world, difficulty, spawnReason, entityData);
    }

    /**
     * Records the player whose event spawned this entity. It is saved under "EventPlayer" and used
     * for lifetime expiry when no target is in range.
     */
    public void setEventPlayer(UUID eventPlayerUuid) {
        this.eventPlayerUuid = eventPlayerUuid;
    }

    @Nullable
    private class_3222 getEventPlayer() {
        if (this.method_37908() instanceof class_3218 serverWorld && this.eventPlayerUuid != null) {
            return serverWorld.method_8503().method_3760().method_14602(this.eventPlayerUuid);
        }
        return null;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Only the event player and mode are stored; triggered and staringTicks restart at their
        // defaults after a reload.
        super.method_5652(nbt);
        if (this.eventPlayerUuid != null) {
            nbt.method_25927("EventPlayer", this.eventPlayerUuid);
        }
        nbt.method_10569("EncounterMode", this.getEncounterMode());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("EventPlayer")) {
            this.eventPlayerUuid = nbt.method_25926("EventPlayer");
        }
        // Restoring the mode through the synced setter lets clients see the saved mode on a
        // reloaded entity.
        if (nbt.method_10545("EncounterMode")) {
            this.setEncounterMode(nbt.method_10550("EncounterMode"));
        }
    }

    @Override
    protected boolean method_23734() {
        return false;
    }

    @Override
    public boolean method_17326() {
        return true;
    }

}
