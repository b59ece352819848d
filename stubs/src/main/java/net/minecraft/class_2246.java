// Stand-in for Minecraft's Blocks (class_2246): the blocks a player can place in the launcher.
package net.minecraft;

import java.util.Map;

public class class_2246 {
    public static final class_2248 AIR = new class_2248("air", false);
    public static final class_2248 STONE = new class_2248("stone", true);
    public static final class_2248 GLASS = new class_2248("glass", false);
    public static final class_2248 GLASS_PANE = new class_2389("glass_pane");
    public static final class_2248 OAK_DOOR = new class_2323("oak_door");
    public static final Map<String, class_2248> BY_NAME = Map.of("air", AIR, "stone", STONE, "glass", GLASS,
            "glass_pane", GLASS_PANE, "oak_door", OAK_DOOR);
}
