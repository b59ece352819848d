// Stand-in for Minecraft's DrawContext (class_332): draws fills, textures and text into a BufferedImage and records them.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Unlike the game's DrawContext, which hands geometry to the GPU, this one paints each call at
 * once into an ARGB image in software. It keeps every drawn string and texture blit in lists a
 * caller can read back.
 */
public class class_332 {
    public record Blit(class_2960 texture, int x, int y, int width, int height, float alpha) {
    }

    private static final Map<class_2960, Optional<BufferedImage>> TEXTURES = new ConcurrentHashMap<>();
    private static final BufferedImage MISSING = missingTexture();

    private final BufferedImage image;
    private final List<String> texts = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();

    public class_332(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() {
        return image;
    }

    public List<String> texts() {
        return Collections.unmodifiableList(texts);
    }

    public List<Blit> blits() {
        return Collections.unmodifiableList(blits);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        float[] shader = RenderSystem.getShaderColor();
        int left = Math.max(0, Math.min(x1, x2));
        int right = Math.min(image.getWidth(), Math.max(x1, x2));
        int top = Math.max(0, Math.min(y1, y2));
        int bottom = Math.min(image.getHeight(), Math.max(y1, y2));
        for (int py = top; py < bottom; py++) {
            for (int px = left; px < right; px++) {
                plot(px, py, color, shader);
            }
        }
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        float[] shader = RenderSystem.getShaderColor();
        blits.add(new Blit(texture, x, y, width, height, shader[3]));
        BufferedImage source = TEXTURES.computeIfAbsent(texture, class_332::load).orElse(null);
        if (source == null) {
            source = MISSING;
        }
        if (textureWidth <= 0 || textureHeight <= 0) {
            return;
        }
        int sw = source.getWidth();
        int sh = source.getHeight();
        for (int j = 0; j < height; j++) {
            int py = y + j;
            if (py < 0 || py >= image.getHeight()) {
                continue;
            }
            int sy = clamp((int) Math.floor((v + j + 0.5) * sh / textureHeight), sh);
            for (int i = 0; i < width; i++) {
                int px = x + i;
                if (px < 0 || px >= image.getWidth()) {
                    continue;
                }
                int sx = clamp((int) Math.floor((u + i + 0.5) * sw / textureWidth), sw);
                plot(px, py, source.getRGB(sx, sy), shader);
            }
        }
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        class_327 renderer = textRenderer != null ? textRenderer : class_327.shared();
        String s = text == null ? "" : text.getString();
        method_27535(renderer, text, centerX - renderer.getWidth(s) / 2, y, color);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        class_327 renderer = textRenderer != null ? textRenderer : class_327.shared();
        String s = text == null ? "" : text.getString();
        texts.add(s);
        if ((color >>> 24) == 0) {
            color |= 0xFF000000;
        }
        int shadow = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
        int width = renderer.getWidth(s);
        if (width > 0) {
            // Glyphs come from a plain AWT font with antialiasing off, not the game's bitmap font,
            // so text pixels and widths differ from the game's.
            BufferedImage mask = glyphMask(s, width);
            float[] shader = RenderSystem.getShaderColor();
            stamp(mask, x + 1, y + 1, shadow, shader);
            stamp(mask, x, y, color, shader);
        }
        return x + width;
    }

    private static BufferedImage glyphMask(String s, int width) {
        int ascent = class_327.ascent();
        BufferedImage mask = new BufferedImage(width + 2, ascent + 4, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = mask.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        g.setFont(class_327.FONT);
        g.setColor(Color.WHITE);
        g.drawString(s, 0, ascent);
        g.dispose();
        return mask;
    }

    private void stamp(BufferedImage mask, int x, int y, int color, float[] shader) {
        for (int j = 0; j < mask.getHeight(); j++) {
            for (int i = 0; i < mask.getWidth(); i++) {
                int coverage = mask.getRGB(i, j) >>> 24;
                int px = x + i;
                int py = y + j;
                if (coverage == 0 || px < 0 || py < 0 || px >= image.getWidth() || py >= image.getHeight()) {
                    continue;
                }
                int alpha = ((color >>> 24) * coverage + 127) / 255;
                plot(px, py, (alpha << 24) | (color & 0xFFFFFF), shader);
            }
        }
    }

    // Multiplies the colour by the shader colour, then blends it source-over onto the pixel.
    private void plot(int px, int py, int argb, float[] shader) {
        float sa = channel(argb >>> 24, shader[3]) / 255.0F;
        if (sa <= 0.0F) {
            return;
        }
        float sr = channel((argb >> 16) & 0xFF, shader[0]);
        float sg = channel((argb >> 8) & 0xFF, shader[1]);
        float sb = channel(argb & 0xFF, shader[2]);
        int dst = image.getRGB(px, py);
        float da = (dst >>> 24) / 255.0F;
        float outA = sa + da * (1.0F - sa);
        float keep = da * (1.0F - sa);
        int r = Math.round((sr * sa + ((dst >> 16) & 0xFF) * keep) / outA);
        int g = Math.round((sg * sa + ((dst >> 8) & 0xFF) * keep) / outA);
        int b = Math.round((sb * sa + (dst & 0xFF) * keep) / outA);
        int a = Math.round(outA * 255.0F);
        image.setRGB(px, py, (a << 24) | (r << 16) | (g << 8) | b);
    }

    private static float channel(int value, float factor) {
        return Math.max(0.0F, Math.min(255.0F, value * factor));
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(size - 1, index));
    }

    private static Optional<BufferedImage> load(class_2960 id) {
        // Reads the image straight from the class path under assets/namespace/path, whereas the
        // game goes through its resource manager. TEXTURES keeps each result, a missing one too,
        // for the rest of the run.
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        InputStream in = context != null ? context.getResourceAsStream(path) : null;
        if (in == null) {
            in = class_332.class.getResourceAsStream("/" + path);
        }
        if (in == null) {
            return Optional.empty();
        }
        try (InputStream stream = in) {
            return Optional.ofNullable(ImageIO.read(stream));
        } catch (IOException e) {
            return Optional.empty();
        }
    }

    // Magenta and black squares, 16 by 16, like the game's missing texture.
    private static BufferedImage missingTexture() {
        BufferedImage missing = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int j = 0; j < 16; j++) {
            for (int i = 0; i < 16; i++) {
                missing.setRGB(i, j, ((i < 8) == (j < 8)) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        return missing;
    }
}
