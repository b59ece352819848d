// Stand-in for Minecraft's EntityRenderDispatcher (class_898): holds the camera's rotation.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {
    private final Quaternionf rotation = new Quaternionf();

    /** Faces the camera of a viewer with this yaw and pitch. */
    public void setCamera(float yaw, float pitch) {
        rotation.rotationYXZ((float) Math.toRadians(180.0F - yaw), (float) Math.toRadians(-pitch), 0.0F);
    }

    public Quaternionf method_24197() {
        return rotation;
    }
}
