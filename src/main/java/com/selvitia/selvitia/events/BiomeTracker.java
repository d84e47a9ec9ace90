/*
 * On the server, every 20 ticks for each player, this finds the registry id of the biome at the
 * player's block. The first time a player stands in that biome, it appends a record to the
 * player's "DiscoveredBiomes" list. It then syncs the chronicle and sends PacketSayCheese so the
 * client starts its photo countdown. The discovered list is the only duplicate check, so each
 * biome triggers one countdown per player.
 */
package com.selvitia.selvitia.events;

import com.selvitia.selvitia.data.ChronicleData;
import com.selvitia.selvitia.network.ChronicleNetwork;
import com.selvitia.selvitia.network.PacketSayCheese;
import com.selvitia.selvitia.network.PacketSyncChronicle;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "selvitia")
public class BiomeTracker {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Checking once every 20 ticks limits the registry lookup and the list search to that
        // interval per player.
        if (player.m_9236_().m_46467_() % 20 != 0) return;

        // Get current biome id
        var biomeHolder = player.m_9236_().m_204166_(player.m_20183_());
        var biomeKey = player.m_9236_().m_9598_()
                .m_175515_(net.minecraft.core.registries.Registries.f_256952_)
                .m_7981_(biomeHolder.m_203334_());

        // A biome with no key in the registry is skipped and never recorded.
        if (biomeKey == null) return;
        String biomeId = biomeKey.toString();

        ChronicleData data = ChronicleData.get(serverLevel);
        UUID uuid = player.m_20148_();

        // Check if already discovered
        if (isBiomeDiscovered(data, uuid, biomeId)) return;

        // New biome!
        long day = player.m_9236_().m_46468_() / 24000 + 1;
        // Casting to int truncates toward zero, so x = -0.7 is stored as 0.
        int x = (int) player.m_20185_();
        int y = (int) player.m_20186_();
        int z = (int) player.m_20189_();

        // The day computed above follows the bestiary rule, so m_46468_ at 47999 gives day 2.
        recordBiomeDiscovery(data, uuid, biomeId, day, x, y, z);

        // Sync the data, then tell the client to start the "say cheese" countdown
        PacketSyncChronicle.sendToPlayer(player);
        // The countdown packet goes only to this player and is sent after the sync.
        ChronicleNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new PacketSayCheese(biomeId)
        );
    }

    private static boolean isBiomeDiscovered(ChronicleData data, UUID uuid, String biomeId) {
        CompoundTag playerData = data.getPlayerData(uuid);
        ListTag biomes = playerData.m_128437_("DiscoveredBiomes", 10);
        // A linear search on "BiomeId" means the cost grows with the number of biomes found.
        for (int i = 0; i < biomes.size(); i++) {
            CompoundTag entry = biomes.m_128728_(i);
            if (entry.m_128461_("BiomeId").equals(biomeId)) return true;
        }
        return false;
    }

    private static void recordBiomeDiscovery(ChronicleData data, UUID uuid,
                                             String biomeId, long day, int x, int y, int z) {
        CompoundTag playerData = data.getPlayerData(uuid);
        ListTag biomes = playerData.m_128437_("DiscoveredBiomes", 10);

        CompoundTag entry = new CompoundTag();
        entry.m_128359_("BiomeId", biomeId);
        entry.m_128356_("Day", day);
        entry.m_128405_("X", x);
        entry.m_128405_("Y", y);
        entry.m_128405_("Z", z);

        biomes.add(entry);
        // The list is stored back because, when "DiscoveredBiomes" was missing, the list returned
        // above is a new one not yet attached to the tag.
        playerData.m_128365_("DiscoveredBiomes", biomes);
        data.m_77762_();
    }
}
