// Stand-in for Minecraft's MinecraftServer: one world and its players. A tick is the world's tick,
// then Fabric's END_SERVER_TICK listeners.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324(this);

    public class_3218 getOverworld() {
        return world;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void tick() {
        world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
