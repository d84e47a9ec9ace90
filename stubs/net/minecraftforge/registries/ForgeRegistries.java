// Stand-in for Forge 47's ForgeRegistries, not the real class.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = EntityType.REGISTRY;
}
