// Stand-in for Minecraft 1.20.1's LocalPlayer, not the real class.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The player on the client: same UUID as its ServerPlayer, its own persistent data. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID uuid) {
        super(level, uuid);
    }
}
