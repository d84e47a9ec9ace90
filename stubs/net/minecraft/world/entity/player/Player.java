// Stand-in for Minecraft 1.20.1's Player, not the real class.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public abstract class Player extends LivingEntity {
    protected Player(Level level, UUID uuid) {
        super(EntityType.PLAYER, level, uuid);
    }

    /**
     * Only posts the event; the game also checks the bed and starts sleep.
     */
    public void sleepInBed() {
        MinecraftForge.EVENT_BUS.post(new PlayerSleepInBedEvent(this));
    }
}
