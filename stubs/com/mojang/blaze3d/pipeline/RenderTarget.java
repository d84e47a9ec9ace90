// Stand-in for Minecraft 1.20.1's RenderTarget, not the real class.
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

/** A frame: the picture that a frame's GuiGraphics drew. */
public class RenderTarget {
    /** The target bound for reading, which NativeImage downloads. */
    public static RenderTarget bound;

    public final int f_83915_;
    public final int f_83916_;
    public final BufferedImage image;

    public RenderTarget(int width, int height) {
        this.f_83915_ = width;
        this.f_83916_ = height;
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void m_83956_() {
        bound = this;
    }
}
