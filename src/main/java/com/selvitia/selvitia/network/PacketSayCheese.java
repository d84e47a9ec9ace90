/*
 * Carries a biome id string to the client, which starts the SayCheeseOverlay countdown for it.
 */
package com.selvitia.selvitia.network;

import com.selvitia.selvitia.client.SayCheeseOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class PacketSayCheese {

    private final String biomeId;

    public PacketSayCheese(String biomeId) {
        this.biomeId = biomeId;
    }

    public static void encode(PacketSayCheese packet, FriendlyByteBuf buf) {
        buf.m_130070_(packet.biomeId);
    }

    public static PacketSayCheese decode(FriendlyByteBuf buf) {
        return new PacketSayCheese(buf.m_130277_());
    }

    public static void handle(PacketSayCheese packet,
            Supplier<NetworkEvent.Context> ctx) {
        // The overlay call runs only on the client side, so handling this packet on a dedicated
        // server does nothing, and the work is queued rather than run inside the handler.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () -> SayCheeseOverlay.startCountdown(packet.biomeId)
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
