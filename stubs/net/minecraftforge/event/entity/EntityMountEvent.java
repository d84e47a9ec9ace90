// Stand-in for Forge 47's EntityMountEvent, not the real class.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Not cancelable here and carries no level, unlike Forge's.
 */
public class EntityMountEvent extends Event {
    private final Entity mounting;
    private final Entity beingMounted;
    private final boolean isMounting;

    public EntityMountEvent(Entity mounting, Entity beingMounted, boolean isMounting) {
        this.mounting = mounting;
        this.beingMounted = beingMounted;
        this.isMounting = isMounting;
    }

    public Entity getEntityMounting() {
        return mounting;
    }

    public Entity getEntityBeingMounted() {
        return beingMounted;
    }

    public boolean isMounting() {
        return isMounting;
    }
}
