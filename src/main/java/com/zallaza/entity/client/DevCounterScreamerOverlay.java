/*
 * Shows client-side scare effects driven by countdown timers in static state. trigger sets a timer
 * and, for some types, plays a sound or jolts the camera at once. A client tick handler lowers
 * every positive timer by one each tick, and a HUD callback draws each overlay whose timer is
 * still positive, using the partial tick for smooth fades. register must run before any timed
 * effect can appear. Triggering an effect again restarts its timer instead of stacking, and
 * several overlays can show in the same frame.
 */
package com.zallaza.entity.client;

import com.zallaza.entity.CornerEntity;
import com.zallaza.entity.config.DevCounterConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

/** Corner glare, corner flash, brief window peek, malfunction shake, and full screamer overlays. */
public class DevCounterScreamerOverlay {
    private static final class_2960 TEXTURE_SCREAMER = CornerEntity.id("textures/entity/screamer.png");
    private static final class_2960 TEXTURE_CORNER_TOP_RIGHT = CornerEntity.id("textures/entity/corner_top_right.png");
    private static final class_2960 TEXTURE_CORNER_TOP_LEFT = CornerEntity.id("textures/entity/corner_top_left.png");
    private static final class_2960 TEXTURE_CORNER_BOTTOM_RIGHT = CornerEntity.id("textures/entity/corner_bottom_right.png");
    private static final class_2960 TEXTURE_CORNER_BOTTOM_LEFT = CornerEntity.id("textures/entity/corner_bottom_left.png");
    private static final class_2960 TEXTURE_IDLE = CornerEntity.id("textures/entity/devcounter_idle.png");

    /**
     * At 20 ticks per second the full screamer lasts 1.2 seconds.
     */
    private static final int FULL_DURATION_TICKS = 24;
    /**
     * Each counter is a remaining duration in client ticks; zero means that effect is inactive.
     */
    private static int fullTicks;
    private static int cornerTicks;
    /**
     * 0 or any unmatched value selects top right, 1 top left, 2 bottom right and 3 bottom left.
     */
    private static int cornerIndex;
    private static int cornerFlashTicks;
    private static int cornerFlashIndex;
    private static int windowTicks;

    public static void register() {
        // Each counter drops once per client tick and stops at zero.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (fullTicks > 0) {
                fullTicks--;
            }
            if (cornerTicks > 0) {
                cornerTicks--;
            }
            if (cornerFlashTicks > 0) {
                cornerFlashTicks--;
            }
            if (windowTicks > 0) {
                windowTicks--;
            }
        });

        HudRenderCallback.EVENT.register(DevCounterScreamerOverlay::render);
    }

    /** type: 1=corner glare, 2=corner flash, 3=window peek, 4=malfunction shake, else full screamer */
    public static void trigger(int type, int index) {
        class_310 client = class_310.method_1551();
        // A flash lasts 10 ticks and plays no sound. floorMod keeps the index in 0..3 even for
        // negative input, so -1 maps to 3.
        if (type == CornerEntity.SCREAMER_CORNER_FLASH) {
            cornerFlashTicks = 10;
            cornerFlashIndex = Math.floorMod(index, 4);
            return;
        }
        if (type == CornerEntity.SCREAMER_WINDOW_SILHOUETTE) {
            windowTicks = 8;
            // Sounds and camera changes need a player, so without one only the timer is set.
            if (client.field_1724 != null) {
                client.method_1483().method_4873(class_1109.method_4757(CornerEntity.DEV_COUNTER_NEAR, 1.2F, 0.4F));
            }
            return;
        }
        if (type == CornerEntity.SCREAMER_HEAD_JOLT) {
            if (client.field_1724 != null) {
                // Turns the view 12 degrees left or right at random and tilts the pitch by a
                // random amount in -2..2, clamped so the view cannot flip past vertical. No timer
                // is set, so nothing is drawn for this type.
                float yawJolt = client.field_1724.method_59922().method_43056() ? 12 : -12;
                float pitchJolt = (client.field_1724.method_59922().method_43057() * 4) - 2;
                client.field_1724.method_36456(client.field_1724.method_36454() + yawJolt);
                client.field_1724.method_36457(class_3532.method_15363(client.field_1724.method_36455() + pitchJolt, -89, 89));
                client.method_1483().method_4873(class_1109.method_4757(CornerEntity.DEV_COUNTER_STEP, 0.6F, 0.5F));
            }
            return;
        }
        if (type == CornerEntity.SCREAMER_CORNER) {
            // The duration is read from the config at trigger time. The renderer re-reads it every
            // frame to work out progress.
            cornerTicks = DevCounterConfig.get().cornerDurationTicks;
            cornerIndex = Math.floorMod(index, 4);
            if (client.field_1724 != null) {
                client.method_1483().method_4873(class_1109.method_4757(CornerEntity.DEV_COUNTER_NEAR, 1.0F, 1.0F));
            }
            return;
        }
        // Any type not matched above falls through to the full screamer.
        fullTicks = FULL_DURATION_TICKS;
        if (client.field_1724 != null) {
            client.method_1483().method_4873(class_1109.method_4757(CornerEntity.DEV_COUNTER_SCREAMER, 1.0F, 1.0F));
        }
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        // The partial tick lets the fades move smoothly between tick decrements.
        float tickDelta = tickCounter.method_60637(false);
        if (fullTicks > 0) {
            renderFullScreamer(context, tickDelta);
        }
        if (cornerFlashTicks > 0) {
            renderCornerFlash(context);
        }
        if (windowTicks > 0) {
            renderWindowSilhouette(context, tickDelta);
        }
        if (cornerTicks > 0) {
            renderSingleCorner(context, tickDelta);
        }
    }

    private static void renderFullScreamer(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        float remaining = fullTicks - tickDelta;
        // Full opacity holds until the last 5 ticks, then fades. For example, 2.5 ticks remaining
        // gives alpha 0.5.
        float alpha = class_3532.method_15363(remaining / 5.0F, 0.0F, 1.0F);

        // The shake applies only while more than 14 ticks remain and picks new random offsets each
        // frame. Without a world, the offsets are always negative.
        int jitterX = remaining > FULL_DURATION_TICKS - 10 ? (client.field_1687 != null && client.field_1687.field_9229.method_43056() ? 8 : -8) : 0;
        int jitterY = remaining > FULL_DURATION_TICKS - 10 ? (client.field_1687 != null && client.field_1687.field_9229.method_43056() ? 6 : -6) : 0;

        RenderSystem.enableBlend();
        // The shader color multiplies each fill, so the black fill, the image and the red tint
        // layer at 92%, 100% and 45% of the fade.
        RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, alpha * 0.92F);
        context.method_25294(0, 0, width, height, 0xFF000000);

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        context.method_25290(TEXTURE_SCREAMER, jitterX, jitterY, 0, 0, width, height, width, height);

        RenderSystem.setShaderColor(1.0F, 0.15F, 0.15F, alpha * 0.45F);
        context.method_25294(0, 0, width, height, 0x88660000);
        // The color is reset so later HUD drawing is not tinted.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    private static void renderCornerFlash(class_332 context) {
        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        // At least 160 pixels, otherwise 58% of the shorter side. A 480x270 window gives 156, so
        // 160 is used.
        int size = Math.max(160, (int) (Math.min(width, height) * 0.58F));

        class_2960 texture;
        int x;
        int y;
        switch (cornerFlashIndex) {
            case 1 -> {
                texture = TEXTURE_CORNER_TOP_LEFT;
                x = 0;
                y = 0;
            }
            case 2 -> {
                texture = TEXTURE_CORNER_BOTTOM_RIGHT;
                x = width - size;
                y = height - size;
            }
            case 3 -> {
                texture = TEXTURE_CORNER_BOTTOM_LEFT;
                x = 0;
                y = height - size;
            }
            default -> {
                texture = TEXTURE_CORNER_TOP_RIGHT;
                x = width - size;
                y = 0;
            }
        }

        RenderSystem.enableBlend();
        // The flash stays fully opaque for all 10 ticks and has no fade.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        context.method_25290(texture, x, y, 0, 0, size, size, size, size);
        RenderSystem.disableBlend();
    }

    /** Brief dimmed silhouette in the middle of the screen. */
    private static void renderWindowSilhouette(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        float remaining = windowTicks - tickDelta;
        // Alpha is capped at 0.85 and stays there until the last 4 ticks. For example, 2 ticks
        // remaining gives 0.5.
        float alpha = class_3532.method_15363(remaining / 4.0F, 0.0F, 0.85F);
        int size = (int) (Math.min(width, height) * 0.55F);
        int x = (width - size) / 2;
        int y = (height - size) / 2;

        RenderSystem.enableBlend();
        // The dark red multiplier turns the image into a near-black silhouette.
        RenderSystem.setShaderColor(0.2F, 0.0F, 0.0F, alpha);
        context.method_25290(TEXTURE_IDLE, x, y, 0, 0, size, size, size, size);
        RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, alpha * 0.3F);
        context.method_25294(0, 0, width, height, 0x44000000);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    private static void renderSingleCorner(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        float totalDuration = DevCounterConfig.get().cornerDurationTicks;
        float remaining = cornerTicks - tickDelta;
        // elapsed runs from 0 to 1 over the duration. peek rises during the first 30% and falls
        // over the remaining 70%. Example with duration 40: 28 ticks remaining gives peek 1; 10
        // remaining gives elapsed 0.75 and peek about 0.36.
        float elapsed = 1.0F - (remaining / totalDuration);
        float peek = elapsed < 0.3F ? elapsed / 0.3F : 1.0F - ((elapsed - 0.3F) / 0.7F);
        // The clamp matters if the configured duration changes while the effect is running, which
        // can push peek outside 0..1.
        peek = class_3532.method_15363(peek, 0.0F, 1.0F);

        // The image reaches full opacity once peek passes two thirds.
        float alpha = class_3532.method_15363(peek * 1.5F, 0.0F, 1.0F);
        int size = Math.max(100, (int) (Math.min(width, height) * 0.42F));
        // The image slides out toward its corner by this amount: peek 0 puts it fully off screen
        // and peek 1 puts it flush. For example, size 113 at peek 0.36 gives an offset of 72.
        int hiddenOffset = (int) (size * (1.0F - peek));

        class_2960 texture;
        int x;
        int y;
        switch (cornerIndex) {
            case 1 -> {
                texture = TEXTURE_CORNER_TOP_LEFT;
                x = -hiddenOffset;
                y = -hiddenOffset;
            }
            case 2 -> {
                texture = TEXTURE_CORNER_BOTTOM_RIGHT;
                x = width - size + hiddenOffset;
                y = height - size + hiddenOffset;
            }
            case 3 -> {
                texture = TEXTURE_CORNER_BOTTOM_LEFT;
                x = -hiddenOffset;
                y = height - size + hiddenOffset;
            }
            default -> {
                texture = TEXTURE_CORNER_TOP_RIGHT;
                x = width - size + hiddenOffset;
                y = -hiddenOffset;
            }
        }

        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        context.method_25290(texture, x, y, 0, 0, size, size, size, size);
        // A full-screen dimming layer at a quarter of the image alpha darkens the view while the
        // image peeks in.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha * 0.25F);
        context.method_25294(0, 0, width, height, 0x55000000);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }
}
