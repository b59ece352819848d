// Stand-in for Minecraft's ServerPlayerEntity (class_3222): the player on the server, with a game
// mode (survival, creative, adventure or spectator).
package net.minecraft;

public class class_3222 extends class_1657 {
    private String gameMode = "survival";
    // 0 for an ordinary player, 2 and above for an operator.
    private int permissionLevel;

    public class_3222(class_3218 world) {
        super(world);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    @Override
    public boolean method_7337() {
        return gameMode.equals("creative");
    }

    @Override
    public boolean method_7325() {
        return gameMode.equals("spectator");
    }
}
