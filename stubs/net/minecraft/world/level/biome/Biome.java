// Stand-in for Minecraft 1.20.1's Biome, not the real class.
package net.minecraft.world.level.biome;

public class Biome {
}
