// Stand-in for Blaze3D's RenderSystem: only the blend switch and the shader colour that DrawContext multiplies by.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static boolean blend;

    private RenderSystem() {
    }

    public static synchronized void enableBlend() {
        blend = true;
    }

    public static synchronized void disableBlend() {
        blend = false;
    }

    public static synchronized void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static synchronized float[] getShaderColor() {
        return shaderColor.clone();
    }
}
