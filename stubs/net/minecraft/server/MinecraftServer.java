// Stand-in for Minecraft 1.20.1's MinecraftServer, not the real class: the integrated server of a single-player game.
package net.minecraft.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** A world kept in a folder: an overworld and a nether, their players, time and saved data. */
public class MinecraftServer {
    private static final String[] BIOMES = {
            "minecraft:plains", "minecraft:forest", "minecraft:desert", "minecraft:savanna", "minecraft:jungle",
            "minecraft:taiga", "minecraft:swamp", "minecraft:river", "minecraft:beach", "minecraft:ocean",
            "minecraft:nether_wastes", "wildlands:amber_grove"};

    public long gameTime;
    public long dayTime;
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Path folder;
    private final ServerLevel overworld;
    public final ServerLevel nether;

    /** Opens the world in that folder, new or saved before. */
    public MinecraftServer(Path folder) {
        this.folder = folder;
        Registry<Biome> biomes = new Registry<>(Registries.f_256952_);
        for (String id : BIOMES) biomes.register(id, new Biome());
        RegistryAccess registryAccess = new RegistryAccess(biomes);
        overworld = new ServerLevel(this, Level.OVERWORLD, registryAccess, "minecraft:plains", folder.resolve("data"));
        nether = new ServerLevel(this, Level.NETHER, registryAccess, "minecraft:nether_wastes",
                folder.resolve("DIM-1/data"));
        if (Files.exists(folder.resolve("level.dat"))) {
            CompoundTag level = NbtIo.read(folder.resolve("level.dat"));
            gameTime = level.m_128454_("Time");
            dayTime = level.m_128454_("DayTime");
        }
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /** One game tick: time moves on and each player ticks. */
    public void tick() {
        gameTime++;
        // Day time always advances here, while the game stops it when the doDaylightCycle rule is
        // off.
        dayTime++;
        for (ServerPlayer player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    public void save() {
        overworld.m_8895_().save();
        nether.m_8895_().save();
        CompoundTag level = new CompoundTag();
        // Time and DayTime sit at the top of level.dat here, while the game's file keeps them
        // inside a Data compound.
        level.m_128356_("Time", gameTime);
        level.m_128356_("DayTime", dayTime);
        NbtIo.write(level, folder.resolve("level.dat"));
    }
}
