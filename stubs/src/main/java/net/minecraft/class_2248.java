// Stand-in for Minecraft's Block (class_2248): a named block, solid or not, with one state.
package net.minecraft;

public class class_2248 {
    private final String name;
    private final boolean solid;
    private final class_2680 defaultState;

    public class_2248(String name, boolean solid) {
        this.name = name;
        this.solid = solid;
        this.defaultState = new class_2680(this);
    }

    public class_2680 getDefaultState() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + name + "}";
    }
}
