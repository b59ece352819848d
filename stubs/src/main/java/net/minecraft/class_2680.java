// Stand-in for Minecraft's BlockState (class_2680): a block as placed.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    public boolean method_26212(class_1922 world, class_2338 pos) {
        // Ignores world and pos, unlike the game, which tests the block's shape.
        return block.isSolid();
    }

    @Override
    public String toString() {
        return block.getName();
    }
}
