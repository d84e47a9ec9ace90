// Stand-in for Minecraft 1.20.1's FriendlyByteBuf, not the real class.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundTag;

/** A plain buffer: what is written is read back in order. */
public class FriendlyByteBuf {
    private final Deque<Object> contents = new ArrayDeque<>();

    /**
     * A string of any length is taken here, while the game's buffer refuses one over 32767
     * characters.
     */
    public FriendlyByteBuf m_130070_(String value) {
        contents.add(value);
        return this;
    }

    public String m_130277_() {
        return (String) contents.remove();
    }

    /** Writes a copy, as the bytes of a real buffer would carry. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        contents.add(tag.m_6426_());
        return this;
    }

    public CompoundTag m_130260_() {
        return (CompoundTag) contents.remove();
    }
}
