// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod sets.
package net.minecraft;

/**
 * Unlike the game, these attribute holders are never put in a registry.
 */
public class class_5134 {
    public static final class_6880<class_1320> field_23716 = class_6880.of(new class_1320("max_health", 20.0));
    public static final class_6880<class_1320> field_23717 = class_6880.of(new class_1320("follow_range", 32.0));
    public static final class_6880<class_1320> field_23718 = class_6880.of(new class_1320("knockback_resistance", 0.0));
    public static final class_6880<class_1320> field_23719 = class_6880.of(new class_1320("movement_speed", 0.7));
    public static final class_6880<class_1320> ATTACK_DAMAGE = class_6880.of(new class_1320("attack_damage", 2.0));
}
