// Stand-in for Minecraft 1.20.1's NativeImage, not the real class: pixels are kept as ARGB.
package com.mojang.blaze3d.platform;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;

public class NativeImage implements AutoCloseable {
    public enum Format { RGBA }

    public final BufferedImage image;

    public NativeImage(int width, int height, boolean useCalloc) {
        this(Format.RGBA, width, height, useCalloc);
    }

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /** Copies the bound frame, its rows bottom-up as the GPU gives them. */
    public void m_85045_(int level, boolean opaque) {
        // Ignores level and opaque; the real method makes pixels fully opaque when opaque is set.
        BufferedImage frame = RenderTarget.bound.image;
        int width = image.getWidth();
        int height = image.getHeight();
        for (int y = 0; y < height; y++) {
            image.setRGB(0, height - 1 - y, width, 1, frame.getRGB(0, y, width, 1, null, 0, width), 0, width);
        }
    }

    public void m_85122_() {
        int width = image.getWidth();
        int height = image.getHeight();
        for (int y = 0; y < height / 2; y++) {
            int[] top = image.getRGB(0, y, width, 1, null, 0, width);
            image.setRGB(0, y, width, 1, image.getRGB(0, height - 1 - y, width, 1, null, 0, width), 0, width);
            image.setRGB(0, height - 1 - y, width, 1, top, 0, width);
        }
    }

    public int m_84982_() {
        return image.getWidth();
    }

    public int m_85084_() {
        return image.getHeight();
    }

    public int m_84985_(int x, int y) {
        return image.getRGB(x, y);
    }

    public void m_84988_(int x, int y, int color) {
        image.setRGB(x, y, color);
    }

    /**
     * Frees nothing, unlike the real class, which releases its native pixel memory.
     */
    @Override
    public void close() {
    }
}
