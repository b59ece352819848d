// Stand-in for Minecraft's ServerWorldAccess (class_5425): the server world as spawn code sees it.
package net.minecraft;

public interface class_5425 {
}
