// Stand-in for Minecraft 1.20.1's Font, not the real class.
package net.minecraft.client.gui;

/** A fixed-width font: every character is 6 GUI units wide, spacing included. */
public class Font {
    static final int CHAR_WIDTH = 6;
    final java.awt.Font glyphs = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    public int m_92895_(String text) {
        return text.length() * CHAR_WIDTH;
    }
}
