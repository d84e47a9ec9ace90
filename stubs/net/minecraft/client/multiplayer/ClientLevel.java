// Stand-in for Minecraft 1.20.1's ClientLevel, not the real class.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The client's copy of the level the player is in; the integrated server keeps it up to date. */
public class ClientLevel extends Level {
    private final ServerLevel world;

    public ClientLevel(ServerLevel world) {
        super(world);
        this.world = world;
    }

    @Override
    public long m_46467_() {
        return world.m_46467_();
    }

    @Override
    public long m_46468_() {
        return world.m_46468_();
    }
}
