// Stand-in for Minecraft 1.20.1's SavedData, not the real class.
package net.minecraft.world.level.saveddata;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        dirty = true;
    }

    /** Writes the data to that file when it changed since the last save. */
    public void save(Path file) {
        if (!dirty) return;
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("data", m_7176_(new CompoundTag()));
        NbtIo.write(tag, file);
        dirty = false;
    }
}
