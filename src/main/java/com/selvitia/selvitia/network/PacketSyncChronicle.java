/*
 * Sends a player's chronicle tag from the server to the client, which stores it in the local
 * player's persistent data under "selvitia_cache". Both the tick sync and note saves send through
 * sendToPlayer.
 */
package com.selvitia.selvitia.network;

import com.selvitia.selvitia.data.ChronicleData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncChronicle {

    private final CompoundTag data;

    public PacketSyncChronicle(CompoundTag data) {
        this.data = data;
    }

    public static void encode(PacketSyncChronicle packet, FriendlyByteBuf buf) {
        buf.m_130079_(packet.data);
    }

    public static PacketSyncChronicle decode(FriendlyByteBuf buf) {
        return new PacketSyncChronicle(buf.m_130260_());
    }

    public static void handle(PacketSyncChronicle packet,
                               Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                // The whole cached tag is replaced each time; if there is no local player yet, the
                // packet is dropped and the next regular sync fills it in.
                mc.f_91074_.getPersistentData().m_128365_("selvitia_cache", packet.data);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    public static void sendToPlayer(ServerPlayer player) {
        ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
        // The packet is built from the result of m_6426_ on the player's tag rather than from the
        // stored tag itself.
        CompoundTag playerData = data.getPlayerData(player.m_20148_()).m_6426_();
        ChronicleNetwork.sendToPlayer(new PacketSyncChronicle(playerData), player);
    }
}
