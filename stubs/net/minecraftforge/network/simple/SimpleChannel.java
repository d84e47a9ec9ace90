// Stand-in for Forge 47's SimpleChannel, not the real class.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages between the client and the integrated server: each goes through its encoder,
 * a buffer and its decoder, then its handler runs on the other side.
 */
public class SimpleChannel {
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored and messages are keyed by class; Forge writes the index as the
        // packet discriminator.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    /** To the client of the target player, when that player's client is connected. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer player = (ServerPlayer) target.input().get();
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.f_91074_ != null && client.f_91074_.m_20148_().equals(player.m_20148_())) {
            deliver(message, null);
        }
    }

    /** To the integrated server, from the client's player. */
    public <M> void sendToServer(M message) {
        Minecraft client = Minecraft.m_91087_();
        ServerPlayer sender = client.server.players.stream()
                .filter(player -> player.m_20148_().equals(client.f_91074_.m_20148_())).findFirst().orElseThrow();
        deliver(message, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> type = (Message<M>) messages.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message: " + message.getClass().getName());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        type.encoder().accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        type.handler().accept(type.decoder().apply(buffer), () -> context);
    }
}
