// Stand-in for Minecraft 1.20.1's ResourceLocation, not the real class.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** The location of an "ns:path" id, or null when the id is not of that shape. */
    public static ResourceLocation m_135820_(String id) {
        // An id with no colon gives null here, while the game reads it as being in the minecraft
        // namespace.
        if (!id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) return null;
        int colon = id.indexOf(':');
        return new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
