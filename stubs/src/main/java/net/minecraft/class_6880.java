// Stand-in for Minecraft's RegistryEntry (class_6880): a handle on a registered value.
package net.minecraft;

public interface class_6880<T> {
    T value();

    static <T> class_6880<T> of(T value) {
        return () -> value;
    }
}
