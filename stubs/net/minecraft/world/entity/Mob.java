// Stand-in for Minecraft 1.20.1's Mob, not the real class. A Mob that is neither Enemy nor Animal is neutral.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level, UUID.randomUUID());
    }
}
