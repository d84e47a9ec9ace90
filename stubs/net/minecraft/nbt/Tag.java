// Stand-in for Minecraft 1.20.1's Tag, not the real class.
package net.minecraft.nbt;

import java.io.Serializable;

/** A value of the game's NBT data: a compound, a list or a string. */
public interface Tag extends Serializable {
    /** The tag's type: 10 = compound, 9 = list, 8 = string. */
    int getId();

    Tag m_6426_();
}
