// Stand-in for Minecraft 1.20.1's Registries, not the real class.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class Registries {
    public static final ResourceKey<Registry<Biome>> f_256952_ = new ResourceKey<>(
            new ResourceLocation("minecraft", "root"), new ResourceLocation("minecraft", "worldgen/biome"));
}
