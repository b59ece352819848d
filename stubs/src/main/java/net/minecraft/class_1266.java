// Stand-in for Minecraft's LocalDifficulty (class_1266): the difficulty at a place; plain here.
package net.minecraft;

public class class_1266 {
}
