// Stand-in for Minecraft's SoundEvents (class_3417): the game's own sounds that the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14562 = class_3414.method_47908(class_2960.method_60655("minecraft", "door_knock"));
    public static final class_3414 field_14769 = class_3414.method_47908(class_2960.method_60655("minecraft", "glass"));
}
