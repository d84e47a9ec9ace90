// Stand-in for Minecraft 1.20.1's ResourceKey, not the real class.
package net.minecraft.resources;

/** The id of an entry of a registry. */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public ResourceLocation m_135782_() {
        return location;
    }
}
