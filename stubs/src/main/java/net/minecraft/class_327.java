// Stand-in for Minecraft's TextRenderer (class_327): measures text in the small AWT font that DrawContext draws with.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    // No antialiasing, whole-pixel advances; DrawContext draws with the same settings.
    static final FontRenderContext FRC = new FontRenderContext(null, false, false);
    private static final class_327 SHARED = new class_327();

    public final int fontHeight = 9;

    public int getWidth(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return (int) Math.ceil(FONT.getStringBounds(text, FRC).getWidth());
    }

    static class_327 shared() {
        return SHARED;
    }

    static int ascent() {
        return (int) Math.ceil(FONT.getLineMetrics("Ag", FRC).getAscent());
    }
}
