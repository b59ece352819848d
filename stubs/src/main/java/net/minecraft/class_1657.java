// Stand-in for Minecraft's PlayerEntity (class_1657): a player, 0.6 x 1.8 with eyes at 1.62.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("minecraft", "player"), new class_1299<>((type, world) -> null, class_1311.MISC, class_4048.method_18385(0.6F, 1.8F)));

    static {
        // Only max health and movement speed are set here, far fewer than the game's player
        // attributes.
        class_5132.DEFAULTS.put(TYPE, new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.1).build());
    }

    protected class_1657(class_1937 world) {
        super(TYPE, world);
    }

    public abstract boolean method_7337();

    @Override
    public boolean canTakeDamage() {
        return !method_7337() && !method_7325();
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public String toString() {
        return "Player";
    }
}
