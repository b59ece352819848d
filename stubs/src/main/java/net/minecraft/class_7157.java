// Stand-in for Minecraft's CommandRegistryAccess (class_7157): registry lookups for commands.
package net.minecraft;

public interface class_7157 {
}
