// Stand-in for Minecraft's Position (class_2374): anything with x, y and z.
package net.minecraft;

public interface class_2374 {
    double getX();

    double getY();

    double getZ();
}
