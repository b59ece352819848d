/*
 * Draws the entity as a flat, camera-facing textured card and starts its looping ambient sound.
 * During rendering, a stalker-mode entity gets a DevCounterAmbientSoundInstance, and the
 * PLAYING_AMBIENT set ensures there is at most one per UUID; the sound instance removes the UUID
 * after it fades out. The card is scaled with a small breathing wobble and drawn as a dark quad
 * just behind a full-color one. Its texture alternates between two walk frames while the entity
 * moves.
 */
package com.zallaza.entity.client.render;

import com.zallaza.entity.CornerEntity;
import com.zallaza.entity.client.sound.DevCounterAmbientSoundInstance;
import com.zallaza.entity.entity.DevCounterEntity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Matrix4f;

public class DevCounterEntityRenderer extends class_897<DevCounterEntity> {
    private static final class_2960 TEXTURE_IDLE = CornerEntity.id("textures/entity/devcounter_idle.png");
    private static final class_2960 TEXTURE_WALK_1 = CornerEntity.id("textures/entity/devcounter_walk_1.png");
    private static final class_2960 TEXTURE_WALK_2 = CornerEntity.id("textures/entity/devcounter_walk_2.png");
    private static final float ENTITY_WIDTH = 2.6f;
    private static final float ENTITY_HEIGHT = 2.7f;
    /**
     * UUIDs whose ambient sound is playing; add() returns false for a repeat, so each entity
     * gets one sound instance rather than one per frame. The sound removes its UUID when it ends.
     */
    public static final Set<UUID> PLAYING_AMBIENT = new HashSet<>();

    public DevCounterEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.7f;
    }

    @Override
    public void method_3936(DevCounterEntity entity, float yaw, float tickProgress,
                       class_4587 matrices, class_4597 consumers, int light) {
        // A sound starts only for a live, non-removed entity in stalker mode. Because add() is the
        // last check, a UUID is recorded only when the earlier checks pass, so an entity that
        // switches into stalker mode later can still start its sound.
        if (!entity.method_31481() && entity.method_5805() && entity.getEncounterMode() == DevCounterEntity.MODE_STALKER
                && PLAYING_AMBIENT.add(entity.method_5667())) {
            class_310.method_1551().method_1483().method_4873(new DevCounterAmbientSoundInstance(entity));
        }

        matrices.method_22903();
        matrices.method_22904(0.0D, 0.01D, 0.0D);
        matrices.method_22907(this.field_4676.method_24197());
        // The wobble swings between -0.02 and 0.02, driven by the tick count plus partial tick so
        // it moves smoothly between ticks. At the 0.02 peak the card is 2.6*0.99 = 2.574 wide and
        // 2.7*1.02 = 2.754 tall, so width shrinks while height grows.
        float breathing = class_3532.method_15374((entity.field_6012 + tickProgress) * 0.08f) * 0.02f;
        matrices.method_22905(ENTITY_WIDTH * (1.0f - breathing * 0.5f), ENTITY_HEIGHT * (1.0f + breathing), ENTITY_WIDTH);

        class_2960 currentTexture = this.method_3931(entity);
        class_4588 vertices = consumers.getBuffer(class_1921.method_23578(currentTexture));
        // Packs the maximum block and sky light values, so the card does not change with world
        // lighting.
        int fullBright = 0xF000F0;
        Matrix4f matrix = matrices.method_23760().method_23761();

        // Both quads span x -0.5..0.5 and y 0..1, so after scaling the card is centered on the
        // entity and stands on its position. The grey copy sits 0.02 units behind the full-color
        // quad.
        renderQuad(vertices, matrix, -0.5f, 0.5f, 0.0f, 1.0f, -0.02f, 80, 80, 80, 255, fullBright);
        renderQuad(vertices, matrix, -0.5f, 0.5f, 0.0f, 1.0f, 0.0f, 255, 255, 255, 255, fullBright);

        // The stack is popped before super runs so the inherited rendering does not receive this
        // card's rotation and scale.
        matrices.method_22909();
        super.method_3936(entity, yaw, tickProgress, matrices, consumers, light);
    }

    /**
     * Emits four corners starting bottom-left. v is 1 at minY and 0 at maxY because texture rows
     * count down from the image top.
     */
    private static void renderQuad(class_4588 vertices, Matrix4f matrix, float minX, float maxX,
                                   float minY, float maxY, float z, int red, int green, int blue, int alpha, int light) {
        vertex(vertices, matrix, minX, minY, z, 0.0f, 1.0f, red, green, blue, alpha, light);
        vertex(vertices, matrix, maxX, minY, z, 1.0f, 1.0f, red, green, blue, alpha, light);
        vertex(vertices, matrix, maxX, maxY, z, 1.0f, 0.0f, red, green, blue, alpha, light);
        vertex(vertices, matrix, minX, maxY, z, 0.0f, 0.0f, red, green, blue, alpha, light);
    }

    private static void vertex(class_4588 vertices, Matrix4f matrix, float x, float y, float z,
                               float u, float v, int red, int green, int blue, int alpha, int light) {
        // Every corner gets the default overlay and a fixed upward normal, whatever the card's
        // facing.
        vertices.method_22918(matrix, x, y, z).method_1336(red, green, blue, alpha).method_22913(u, v).method_22922(class_4608.field_21444)
                .method_60803(light).method_22914(0.0f, 1.0f, 0.0f);
    }

    @Override
    public class_2960 method_3931(DevCounterEntity entity) {
        // Walk frames are used when the server-set moving flag is on or the squared velocity
        // exceeds 0.0001, which is a speed above 0.01 per tick.
        if (entity.isMovingAnimation() || entity.method_18798().method_37268() > 0.0001) {
            // Integer division switches frames every 10 ticks: ticks 0–9 give WALK_1, 10–19 give
            // WALK_2, and 20–29 give WALK_1 again.
            int frame = (entity.field_6012 / 10) % 2;
            return frame == 0 ? TEXTURE_WALK_1 : TEXTURE_WALK_2;
        }
        return TEXTURE_IDLE;
    }
}
