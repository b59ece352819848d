// Stand-in for Minecraft's ClientWorld (class_638): the world on the client side.
package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    @Override
    public List<class_1657> getPlayers() {
        return List.of();
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }
}
