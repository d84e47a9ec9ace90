// Stand-in for Minecraft 1.20.1's Window, not the real class.
package com.mojang.blaze3d.platform;

public class Window {
    private final int guiScaledWidth;
    private final int guiScaledHeight;
    /** Frame pixels per GUI unit. */
    public final int guiScale;

    public Window(int guiScaledWidth, int guiScaledHeight, int guiScale) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
        this.guiScale = guiScale;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
