// Stand-in for Minecraft 1.20.1's Screen, not the real class.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    protected Screen(Component title) {
    }

    /** Opening: the screen takes the window's size and the game's font. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = minecraft.f_91062_;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /**
     * This always gives false, while the game's Screen passes the click on to its child widgets.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_5534_(char c, int modifiers) {
        return false;
    }

    /** Escape (256) closes the screen. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 256) return false;
        Minecraft.m_91087_().m_91152_(null);
        return true;
    }

    /** A pause screen stops the integrated server while it is open. */
    public boolean m_7043_() {
        return true;
    }

    /** The open screen has the focus. */
    public boolean m_93696_() {
        return Minecraft.m_91087_().screen == this;
    }
}
