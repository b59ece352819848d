// Stand-in for Minecraft's World (class_1937): a flat stone floor (top face at y = 64) over a
// square of loaded chunks around the origin, with placed blocks kept in a map, the time, and
// sounds reported to whoever runs the game.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import launcher.Launcher;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike the game's World, blocks come only from a map of placed blocks over a fixed stone floor,
 * and positions beyond eight chunks of the origin read as air instead of being loaded.
 */
public abstract class class_1937 implements class_1922 {
    public static final int FLOOR_TOP = 64;
    public static final int BOTTOM_Y = -64;
    public static final int LOADED_CHUNK_RADIUS = 8;

    public final class_5819 field_9229 = class_5819.create();
    private final Map<class_2338, class_2680> placed = new HashMap<>();
    private final class_8109 damageSources = new class_8109();
    private final boolean client;
    private int highestPlacedY = FLOOR_TOP - 1;
    protected long time;
    protected long timeOfDay;

    protected class_1937(boolean client) {
        this.client = client;
    }

    public abstract List<? extends class_1657> getPlayers();

    public abstract MinecraftServer method_8503();

    public boolean method_8608() {
        return client;
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return Math.abs(chunkX) <= LOADED_CHUNK_RADIUS && Math.abs(chunkZ) <= LOADED_CHUNK_RADIUS;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        if (!method_8393(class_4076.method_18675(pos.method_10263()), class_4076.method_18675(pos.method_10260()))) {
            return class_2246.AIR.getDefaultState();
        }
        class_2680 state = placed.get(pos);
        if (state != null) {
            return state;
        }
        return pos.method_10264() < FLOOR_TOP && pos.method_10264() >= BOTTOM_Y ? class_2246.STONE.getDefaultState() : class_2246.AIR.getDefaultState();
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        placed.put(pos, state);
        highestPlacedY = Math.max(highestPlacedY, pos.method_10264());
    }

    /** The y just above the highest block that is not air in the column, BOTTOM_Y for none. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored, whereas the game reads the column top from the chosen
        // heightmap.
        for (int y = highestPlacedY; y >= BOTTOM_Y; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) {
                return y + 1;
            }
        }
        return BOTTOM_Y;
    }

    /** Walks the blocks the segment passes through, in order, and stops at the first one not air. */
    @Override
    public class_3965 method_17742(class_3959 context) {
        // Any block but air stops the ray as a full cube, whereas the game tests each block's
        // shape.
        class_243 start = context.getStart();
        class_243 delta = context.getEnd().method_1020(start);
        double[] from = {start.field_1352, start.field_1351, start.field_1350};
        double[] dir = {delta.field_1352, delta.field_1351, delta.field_1350};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] across = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = class_3532.method_15357(from[axis]);
            step[axis] = dir[axis] > 0 ? 1 : -1;
            across[axis] = dir[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dir[axis]);
            double edge = dir[axis] > 0 ? cell[axis] + 1 - from[axis] : from[axis] - cell[axis];
            next[axis] = dir[axis] == 0 ? Double.POSITIVE_INFINITY : edge * across[axis];
        }
        double t = 0;
        while (t <= 1) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            if (!method_8320(pos).method_26215()) {
                return new class_3965(start.method_1019(delta.method_1021(t)), pos, false);
            }
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            t = next[axis];
            next[axis] += across[axis];
            cell[axis] += step[axis];
        }
        return new class_3965(context.getEnd(), class_2338.method_49638(context.getEnd()), true);
    }

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public class_1266 method_8404(class_2338 pos) {
        return new class_1266();
    }

    /**
     * Only reports the sound and ignores the excluded player, whereas the game plays it to nearby
     * players.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        Launcher.report("sound", String.format(Locale.ROOT, "%s at %s (%s) volume %.2f pitch %.2f", sound, pos, category, volume, pitch));
    }

    /** The nearest player that is alive and not a spectator, within maxDistance (any, if negative). */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        double best = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 player : getPlayers()) {
            double distance = player.method_5858(entity);
            if (player.method_5805() && !player.method_7325() && distance < best) {
                best = distance;
                closest = player;
            }
        }
        return closest;
    }
}
