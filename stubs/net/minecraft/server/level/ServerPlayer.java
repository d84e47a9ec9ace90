// Stand-in for Minecraft 1.20.1's ServerPlayer, not the real class.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The player on the integrated server. Where it goes, the client gets a new level and LocalPlayer. */
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    public void changeDimension(ServerLevel destination) {
        level = destination;
        Minecraft.m_91087_().enterLevel(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, destination.m_46472_()));
    }

    /** Comes back after a death, with full health at the world's spawn. */
    public void respawn() {
        // No event is posted here, while Forge posts PlayerRespawnEvent on a respawn.
        health = m_21233_();
        level = ((ServerLevel) level).m_7654_().m_129783_();
        moveTo(0, 64, 0);
        Minecraft.m_91087_().enterLevel(this);
    }
}
