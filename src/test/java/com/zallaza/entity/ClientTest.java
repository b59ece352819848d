/*
 * Drives the client side of the mod through the launcher and checks what the player would see and
 * hear. Screamer payloads are sent from the server and read back as the textures drawn in the last
 * frame and their alpha over later ticks. It also checks the payload codec's byte layout and how
 * the entity is drawn and heard. The settings screen is driven by clicks, scrolls and keys, and
 * checked against the config file it leaves behind. Every test calls start first, which builds a
 * new game in a fresh temp folder.
 */
package com.zallaza.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallaza.entity.config.DevCounterConfig;
import com.zallaza.entity.entity.DevCounterEntity;
import com.zallaza.entity.network.ScreamerPayload;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4597;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTestBase {

    /** Starts, lets any overlay from an earlier game run out, and sends one screamer payload. */
    private List<String> screamer(int type, int corner) throws Exception {
        start(null);
        run("tick 40");
        // The payload goes from the server to game.player, and the returned log lines are those
        // printed by the following tick, when the client has taken it in and drawn it.
        CornerEntity.sendScreamer(game.player, type, corner);
        return run("tick 1");
    }

    private float alphaOf(String texture) {
        class_332 frame = game.lastFrame();
        // The first blit whose texture path matches is used, and orElseThrow fails the test when
        // that texture was not drawn in the frame at all.
        return frame.blits().stream().filter(blit -> blit.texture().getPath().equals(texture)).findFirst().orElseThrow().alpha();
    }

    private int sliderY(int row) {
        // The child at that index is cast to class_339 without a check, and its Y is the row's
        // on-screen position after scrolling, which is how the scroll tests read scrolling.
        return ((class_339) game.client.getScreen().children().get(row)).getY();
    }

    @Test
    void eachPayloadTypeReachesTheOverlay() throws Exception {
        // The type picks the overlay and the corner picks the corner image: type 1 with corner 2
        // draws bottom right, type 2 with corner 1 draws top left, and corner 0 gives top right
        // for type 1.
        screamer(0, 0);
        assertEquals(List.of("textures/entity/screamer.png"), textures());
        screamer(1, 2);
        assertEquals(List.of("textures/entity/corner_bottom_right.png"), textures());
        screamer(2, 1);
        assertEquals(List.of("textures/entity/corner_top_left.png"), textures());
        // Type 3 plays the near sound on the master channel at volume 0.40 and pitch 1.20 and
        // draws the idle picture.
        assertTrue(has(screamer(3, 0), "client corner-entity:devcounter.near (master) volume 0.40 pitch 1.20"));
        assertEquals(List.of("textures/entity/devcounter_idle.png"), textures());
        screamer(4, 0);
        assertTrue(textures().isEmpty());
        // Type 4 draws nothing and instead turns the player's yaw by 12 degrees; the absolute
        // value accepts either direction.
        assertEquals(12.0F, Math.abs(game.client.field_1724.method_36454()));
    }

    @Test
    void overlaysCountDownAndFade() throws Exception {
        screamer(2, 0);
        // A type 2 corner flash is still drawn 8 ticks after the tick it arrived and is gone one
        // tick later.
        run("tick 8");
        assertFalse(textures().isEmpty());
        run("tick 1");
        assertTrue(textures().isEmpty());

        screamer(0, 0);
        run("tick 20");
        // The full screamer fades by 0.2 a tick at the end: alpha is 0.6 after 21 ticks in all,
        // 0.2 after 23, and the texture is gone after 24.
        assertEquals(0.6F, alphaOf("textures/entity/screamer.png"), 1.0E-5F);
        run("tick 2");
        assertEquals(0.2F, alphaOf("textures/entity/screamer.png"), 1.0E-5F);
        run("tick 1");
        assertTrue(textures().isEmpty());

        screamer(1, 0);
        run("tick 6");
        // A type 1 corner stays fully opaque after 7 ticks in all, is below 0.2 after 23, and is
        // gone after 24.
        assertEquals(1.0F, alphaOf("textures/entity/corner_top_right.png"), 1.0E-5F);
        run("tick 16");
        assertTrue(alphaOf("textures/entity/corner_top_right.png") < 0.2F);
        run("tick 1");
        assertTrue(textures().isEmpty());
    }

    @Test
    void thePayloadCodecWritesTypeThenCorner() {
        class_9129 buf = new class_9129();
        ScreamerPayload.CODEC.encode(buf, new ScreamerPayload(3, 2));
        // Each int is written as four big-endian bytes with type first, so (3, 2) becomes 0 0 0 3
        // followed by 0 0 0 2, and decoding those bytes gives back an equal record.
        assertArrayEquals(new byte[]{0, 0, 0, 3, 0, 0, 0, 2}, buf.toByteArray());
        assertEquals(new ScreamerPayload(3, 2), ScreamerPayload.CODEC.decode(new class_9129(buf.toByteArray())));
    }

    @Test
    void theEntityIsAFlatBreathingPictureWithANearSound() throws Exception {
        start(null);
        List<String> lines = run("/cornerentity test spawn", "look 0 90", "tick 30");
        // Once spawned, the entity's near sound plays on the hostile channel at volume 0.05 as a
        // ticking sound, unlike the one-shot master sound of payload type 3.
        assertTrue(has(lines, "client corner-entity:devcounter.near (hostile) volume 0.05 pitch 1.00, ticking"));
        class_4597.Vertices quad = game.lastEntityBuffers().all().values().iterator().next();
        assertEquals("textures/entity/devcounter_walk_2.png", game.lastEntityBuffers().all().keySet().iterator().next().texture().getPath());
        // Eight vertices are drawn; width is measured along the edge from vertex 4 to vertex 5 and
        // height along the edge from vertex 5 to vertex 6.
        assertEquals(8, quad.list().size());
        float width = quad.list().get(5).position().distance(quad.list().get(4).position());
        float height = quad.list().get(6).position().distance(quad.list().get(5).position());
        // The bounds allow for a size that changes with the tick: after 30 ticks the picture is
        // about 2.6 wide and 2.7 high.
        assertTrue(width > 2.56F && width < 2.64F, "width " + width);
        assertTrue(height > 2.64F && height < 2.76F, "height " + height);

        // The entity is saved before the clear so that it can be loaded back below.
        class_2487 saved = counter().writeNbt();
        run("/cornerentity clear");
        assertFalse(has(run("tick 13"), "stopped"));
        // The ticking sound goes on after the clear and stops between 14 and 17 ticks later.
        assertTrue(has(run("tick 4"), "client corner-entity:devcounter.near stopped"));

        // The same entity loaded again gets its sound again.
        DevCounterEntity loaded = CornerEntity.DEV_COUNTER_ENTITY.method_5883(game.server.getOverworld());
        loaded.readNbt(saved);
        game.server.getOverworld().method_8649(loaded);
        assertTrue(has(run("tick 1"), "client corner-entity:devcounter.near (hostile) volume 0.05 pitch 1.00, ticking"));
    }

    @Test
    void theSettingsScreenEditsSavesAndCancels() throws Exception {
        start("{\"chanceToSpawn\": 0.3}");
        // The first row's slider gives 0.0, 0.5 and 1.0 for clicks at x 62, 213 and 365.
        run("/devcorner", "click 213 60");
        assertEquals(0.5, DevCounterConfig.get().chanceToSpawn);
        run("click 290 198", "click 290 222");
        // After these two clicks the chance held in memory is the 0.12 default, while the file
        // still holds 0.3 and the screen is closed, so leaving by the click at 290 222 writes
        // nothing.
        assertEquals(0.12, DevCounterConfig.get().chanceToSpawn);
        assertTrue(Files.readString(configFile()).contains("\"chanceToSpawn\": 0.3"));
        assertEquals(null, game.client.getScreen());

        run("/devcorner", "click 213 86", "click 130 222");
        // A click at the middle of the second row sets the interval to 78000 ticks, and the click
        // at 130 222 writes it to the file.
        assertEquals(78000, DevCounterConfig.get().spawnIntervalTicks);
        assertTrue(Files.readString(configFile()).contains("\"spawnIntervalTicks\": 78000"));
        run("click 62 60", "key escape");
        assertEquals(null, game.client.getScreen());
        // Escape after a change leaves the file holding the new value, unlike the click at 290 222
        // above.
        assertTrue(Files.readString(configFile()).contains("\"chanceToSpawn\": 0.0"));
        run("/devcorner", "click 365 60", "click 213 222");
        assertTrue(Files.readString(configFile()).contains("\"chanceToSpawn\": 1.0"));
        assertEquals(null, game.client.getScreen());
    }

    @Test
    void theRowsScrollWithinTheirLimits() throws Exception {
        start(null);
        run("/devcorner", "click 130 198", "tick 1");
        assertTrue(game.lastFrame().texts().contains("Kill chance: 25%"));
        // The title stays white: the background is painted under it, not over it.
        int brightest = 0;
        // The loops take the low (blue) byte of each pixel in the title band, x 150 to 279 and y
        // 12 to 21, and expect a full 255 somewhere in it.
        for (int x = 150; x < 280; x++) {
            for (int y = 12; y < 22; y++) {
                brightest = Math.max(brightest, game.lastFrame().image().getRGB(x, y) & 0xFF);
            }
        }
        assertEquals(0xFF, brightest);
        run("scroll -1");
        // One scroll notch or one up key moves the rows by 26 pixels: the first row sits at 50 at
        // the top and at 24 after one notch down.
        assertEquals(24, sliderY(0));
        run("scroll -10", "tick 1");
        // Ten notches down stop at the -40 limit instead of reaching 50 - 260, and at that
        // position the first row's field_22764 is false.
        assertEquals(-40, sliderY(0));
        assertFalse(((class_339) game.client.getScreen().children().get(0)).field_22764);
        run("key up");
        assertEquals(-14, sliderY(0));
        run("scroll 10", "key up");
        assertEquals(50, sliderY(0));
        run("click 130 198", "scroll -10");
        // After the click at 130 198 the lowest scroll position becomes 12 instead of -40.
        assertEquals(12, sliderY(0));
    }

    @Test
    void modMenuOpensTheScreenAndCancelReturnsToIt() throws Exception {
        start(null);
        // Opened from the mod list, the settings screen returns to that list when the click at 290
        // 222 closes it, so Mods is logged twice.
        List<String> lines = run("modmenu", "click 290 222");
        assertEquals(List.of("[screen] opened Mods", "[screen] opened Corner Entity Settings", "[screen] opened Mods"), tagged(lines, "screen"));
    }
}
