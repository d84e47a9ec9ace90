/*
 * Sets up the mod's network channel, registers the three packet types and gives a helper that
 * sends one packet to one player.
 */
package com.selvitia.selvitia.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ChronicleNetwork {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The channel accepts a peer only when its protocol string equals "1", checked in both
     * directions.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("selvitia", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Running discriminator; each packet's number depends on the order of the registerMessage
     * calls, so both sides must register in the same order, and only once.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL.registerMessage(id++,
                PacketSyncChronicle.class,
                PacketSyncChronicle::encode,
                PacketSyncChronicle::decode,
                PacketSyncChronicle::handle);
        CHANNEL.registerMessage(id++,
                PacketSayCheese.class,
                PacketSayCheese::encode,
                PacketSayCheese::decode,
                PacketSayCheese::handle);
        CHANNEL.registerMessage(id++,
                PacketSaveNote.class,
                PacketSaveNote::encode,
                PacketSaveNote::decode,
                PacketSaveNote::handle);
               
    }

    public static <T> void sendToPlayer(T packet, ServerPlayer player) {
    CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
}
}
