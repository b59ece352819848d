// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod spawns.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11214 = new class_2400("smoke");
    public static final class_2400 field_11251 = new class_2400("large_smoke");
    public static final class_2400 field_22247 = new class_2400("ash");
    public static final class_2400 field_23114 = new class_2400("white_ash");
}
