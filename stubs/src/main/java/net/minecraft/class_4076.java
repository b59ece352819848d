// Stand-in for Minecraft's ChunkSectionPos (class_4076): block coordinate to chunk coordinate.
package net.minecraft;

public class class_4076 {
    public static int method_18675(int coord) {
        return coord >> 4;
    }
}
