// Stand-in for Minecraft's TypeFilter (class_5575): picks the objects of one type out of others.
package net.minecraft;

public interface class_5575<B, T extends B> {
    T downcast(B object);
}
