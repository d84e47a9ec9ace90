// Stand-in for Minecraft 1.20.1's Level, not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

/** A dimension: its time, biomes by position, light and entities. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    /** Biomes in bands along X: each from the X it is put at up to the next one. */
    private final NavigableMap<Integer, Holder<Biome>> biomes;
    /** Light by block; full light (15) where none is set. */
    private final Map<BlockPos, Integer> light;
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, String biomeId) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.biomes = new TreeMap<>();
        this.light = new HashMap<>();
        setBiome(Integer.MIN_VALUE, biomeId);
    }

    /** A view of the same world: dimension, registries, biomes and light. */
    protected Level(Level world) {
        this.dimension = world.dimension;
        this.registryAccess = world.registryAccess;
        this.biomes = world.biomes;
        this.light = world.light;
    }

    private static ResourceKey<Level> dimension(String path) {
        return new ResourceKey<>(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", path));
    }

    public abstract long m_46467_();

    public abstract long m_46468_();

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        // Picks the biome by X alone; the game uses the full 3D position.
        return biomes.floorEntry(pos.x()).getValue();
    }

    public int m_7146_(BlockPos pos) {
        // Unset positions read 15 here; the game derives light from blocks and sky.
        return light.getOrDefault(pos, 15);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        // Scans a plain list that entities are never removed from; the game searches loaded entity
        // sections.
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().intersects(area) && filter.test(entity)).toList();
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public void setBiome(int fromX, String biomeId) {
        biomes.put(fromX, registryAccess.<Biome>m_175515_(Registries.f_256952_).holder(biomeId));
    }

    public void setLight(BlockPos pos, int value) {
        light.put(pos, value);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }
}
