// Stand-in for Minecraft's StainedGlassPaneBlock (class_2504).
package net.minecraft;

public class class_2504 extends class_2389 {
    public class_2504(String name) {
        super(name);
    }
}
