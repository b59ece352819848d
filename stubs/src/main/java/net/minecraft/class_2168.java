// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and where its
// feedback goes (the player's chat).
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import launcher.Launcher;

public class class_2168 {
    private final class_3222 player;
    private final class_3218 world;

    public class_2168(class_3222 player, class_3218 world) {
        this.player = player;
        this.world = world;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here", false);
        }
        return player;
    }

    public boolean method_9259(int level) {
        return player.getPermissionLevel() >= level;
    }

    public class_3218 method_9225() {
        return world;
    }

    /**
     * broadcastToOps is ignored, whereas the game also sends such feedback to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        Launcher.report("chat", feedback.get().getString().replaceAll("§.", ""));
    }
}
