// Stand-in for Minecraft 1.20.1's KeyMapping, not the real class.
package net.minecraft.client;

public class KeyMapping {
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** True once for each press of the key since the last call. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void press(int key) {
        if (key == keyCode) clickCount++;
    }
}
