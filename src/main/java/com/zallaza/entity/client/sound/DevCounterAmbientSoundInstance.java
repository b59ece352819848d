/*
 * Looping positional ambient sound tied to one DevCounterEntity. While the entity is alive and not
 * in shadow-behind mode, each tick moves the sound to the entity and raises its volume toward 0.6.
 * Otherwise the sound fades out, stops, and clears the entity's UUID from the renderer's
 * PLAYING_AMBIENT set so a later encounter can start a new instance.
 */
package com.zallaza.entity.client.sound;

import com.zallaza.entity.CornerEntity;
import com.zallaza.entity.client.render.DevCounterEntityRenderer;
import com.zallaza.entity.entity.DevCounterEntity;

import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_3419;

public class DevCounterAmbientSoundInstance extends class_1101 {
    private final DevCounterEntity entity;

    public DevCounterAmbientSoundInstance(DevCounterEntity entity) {
        super(CornerEntity.DEV_COUNTER_NEAR, class_3419.field_15251, class_1113.method_43221());
        this.entity = entity;
        this.field_5446 = true;
        this.field_5451 = 0;
        // Starts quiet at 0.05. At +0.02 per tick it reaches the 0.6 cap after 28 ticks.
        this.field_5442 = 0.05f;
        this.field_5439 = entity.method_23317();
        this.field_5450 = entity.method_23318();
        this.field_5449 = entity.method_23321();
    }

    @Override
    public void method_16896() {
        if (entity.method_31481() || !entity.method_5805() || entity.getEncounterMode() == DevCounterEntity.MODE_SHADOW_BEHIND) {
            // Fades at 0.04 per tick, so from 0.6 it takes 15 ticks to reach zero. Only then does
            // the sound stop and release its UUID.
            this.field_5442 = Math.max(0.0f, this.field_5442 - 0.04f);
            if (this.field_5442 <= 0.0f) {
                this.method_24876();
                DevCounterEntityRenderer.PLAYING_AMBIENT.remove(entity.method_5667());
            }
            return;
        }

        this.field_5439 = entity.method_23317();
        this.field_5450 = entity.method_23318();
        this.field_5449 = entity.method_23321();
        if (this.field_5442 < 0.6f) {
            this.field_5442 = Math.min(0.6f, this.field_5442 + 0.02f);
        }
    }
}
