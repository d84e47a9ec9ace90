// Stand-in for Minecraft 1.20.1's AbstractTexture, not the real class.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
