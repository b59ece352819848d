// Stand-in for Minecraft's DamageSource (class_1282): what a hit came from.
package net.minecraft;

public record class_1282(String name) {
}
