// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the value kinds the mod tracks.
package net.minecraft;

public class class_2943 {
    public static final class_2941<Boolean> field_13323 = () -> Boolean.class;
    public static final class_2941<Integer> field_13327 = () -> Integer.class;
}
