// Stand-in for Minecraft's MathHelper (class_3532): the few math helpers the mod calls.
package net.minecraft;

public class class_3532 {
    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    /** A random int from min to max, both included; min when max is not above it. */
    public static int method_15395(class_5819 random, int min, int max) {
        return min >= max ? min : random.method_43048(max - min + 1) + min;
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
