// Stand-in for Minecraft's SoundCategory (class_3419).
package net.minecraft;

/**
 * Holds only four of the game's categories, so ordinals differ.
 */
public enum class_3419 {
    MASTER("master"),
    field_15245("blocks"),
    field_15248("players"),
    field_15251("hostile");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
