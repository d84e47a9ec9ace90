// Stand-in for Minecraft 1.20.1's EntityType, not the real class.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** Every entity type by id; Forge serves it as ForgeRegistries.ENTITY_TYPES. */
    public static final Registry<EntityType<?>> REGISTRY = new Registry<>(new ResourceKey<>(
            new ResourceLocation("minecraft", "root"), new ResourceLocation("minecraft", "entity_type")));

    public static final EntityType<Player> PLAYER = register("minecraft:player", "Player", 20, null);
    public static final EntityType<Monster> ZOMBIE = register("minecraft:zombie", "Zombie", 20, Monster::new);
    public static final EntityType<Animal> COW = register("minecraft:cow", "Cow", 10, Animal::new);
    public static final EntityType<Animal> HORSE = register("minecraft:horse", "Horse", 15, Animal::new);
    /** A mob of another mod, neither hostile nor passive. */
    public static final EntityType<Mob> EMBER_WISP = register("wildlands:ember_wisp", "Ember Wisp", 8, Mob::new);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final Component description;
    final float maxHealth;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, Component description, float maxHealth) {
        this.factory = factory;
        this.description = description;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String id, String name, float maxHealth,
                                                             BiFunction<EntityType<T>, Level, T> factory) {
        EntityType<T> type = new EntityType<>(factory, Component.m_237113_(name), maxHealth);
        REGISTRY.register(id, type);
        return type;
    }

    /**
     * For PLAYER, whose factory is null, this throws a NullPointerException, while the game's
     * player factory returns null.
     */
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    public Component m_20676_() {
        return description;
    }

    /** Creates one at that place and adds it to the level. */
    public T spawn(Level level, double x, double y, double z) {
        T entity = m_20615_(level);
        entity.moveTo(x, y, z);
        level.addEntity(entity);
        return entity;
    }
}
