// Stand-in for Minecraft 1.20.1's PoseStack, not the real class.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<AffineTransform> poses = new ArrayDeque<>(List.of(new AffineTransform()));

    public void m_85836_() {
        poses.push(new AffineTransform(poses.peek()));
    }

    /**
     * Drops z, which Minecraft's scales too.
     */
    public void m_85841_(float x, float y, float z) {
        poses.peek().scale(x, y);
    }

    public void m_85849_() {
        poses.pop();
    }

    /** The pose that applies to what is drawn now. */
    public AffineTransform last() {
        return poses.peek();
    }
}
