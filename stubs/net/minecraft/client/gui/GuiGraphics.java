// Stand-in for Minecraft 1.20.1's GuiGraphics, not the real class.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

/** Draws onto the main render target in GUI units, and keeps each string it drew with its place. */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();
    public final List<DrawnString> strings = new ArrayList<>();

    /** A string drawn, at its top left in GUI units, after the pose. */
    public record DrawnString(String text, int x, int y) {
    }

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.graphics = minecraft.m_91385_().image.createGraphics();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        at(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * The dropShadow argument is ignored here, while the game's GuiGraphics draws a shadow under
     * the text when it is true.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        Graphics2D g = at(color);
        g.setFont(font.glyphs);
        for (int i = 0; i < text.length(); i++) {
            g.drawString(text.substring(i, i + 1), x + i * Font.CHAR_WIDTH, y + 7);
        }
        Point2D place = pose.last().transform(new Point2D.Double(x, y), null);
        strings.add(new DrawnString(text, (int) Math.round(place.getX()), (int) Math.round(place.getY())));
        return x + font.m_92895_(text);
    }

    /** Draws the part (u, v, width, height) of a texture taken as textureWidth x textureHeight. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        if (!(minecraft.m_91097_().getTexture(texture) instanceof DynamicTexture dynamic)) return;
        BufferedImage image = dynamic.getPixels().image;
        float sx = (float) image.getWidth() / textureWidth;
        float sy = (float) image.getHeight() / textureHeight;
        at(0).drawImage(image, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
                (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /** The first string drawn with exactly that text, or null. */
    public DrawnString find(String text) {
        return strings.stream().filter(s -> s.text().equals(text)).findFirst().orElse(null);
    }

    private Graphics2D at(int color) {
        int scale = minecraft.m_91268_().guiScale;
        graphics.setTransform(AffineTransform.getScaleInstance(scale, scale));
        graphics.transform(pose.last());
        graphics.setColor(new Color(color, true));
        return graphics;
    }
}
