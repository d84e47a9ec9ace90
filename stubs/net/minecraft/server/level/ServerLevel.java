// Stand-in for Minecraft 1.20.1's ServerLevel, not the real class.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess,
                       String biomeId, Path dataFolder) {
        super(dimension, registryAccess, biomeId);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public long m_46467_() {
        return server.gameTime;
    }

    @Override
    public long m_46468_() {
        return server.dayTime;
    }
}
