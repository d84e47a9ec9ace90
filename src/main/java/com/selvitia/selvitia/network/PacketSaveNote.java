/*
 * Carries one note string from the client and applies it on the server to the sender's Notes list,
 * then sends the updated chronicle back. A string of the form "__DELETE__<index>" removes the note
 * at that index instead of being stored.
 */
package com.selvitia.selvitia.network;

import com.selvitia.selvitia.data.ChronicleData;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketSaveNote {
    private final String note;

    public PacketSaveNote(String note) {
        this.note = note;
    }

    public static void encode(PacketSaveNote packet, FriendlyByteBuf buf) {
        buf.m_130070_(packet.note);
    }

    public static PacketSaveNote decode(FriendlyByteBuf buf) {
        return new PacketSaveNote(buf.m_130277_());
    }

    public static void handle(PacketSaveNote packet, Supplier<NetworkEvent.Context> ctx) {
        // The change is queued as work rather than made directly in the handler, and it is dropped
        // when the packet has no sending player.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
            CompoundTag playerData = data.getPlayerData(player.m_20148_());

            // Type 8 selects string entries.
            ListTag notes = playerData.m_128437_("Notes", 8); 
            
            // "__DELETE__<index>" removes a note instead of adding one
            if (packet.note.startsWith("__DELETE__")) {
                try {
                    // 10 is the length of "__DELETE__", so "__DELETE__2" parses 2; an index out of
                    // range or a suffix that is not a number leaves the list unchanged.
                    int idx = Integer.parseInt(packet.note.substring(10));
                    if (idx >= 0 && idx < notes.size()) {
                        notes.remove(idx);
                    }
                } catch (NumberFormatException ignored) {}
            } else {
                notes.add(StringTag.m_129297_(packet.note));
            }
            
            // The list is written back so the change is kept even when the tag had no Notes list
            // before.
            playerData.m_128365_("Notes", notes);
            data.m_77762_();
            // The client gets a full fresh copy right away instead of waiting for the regular tick
            // sync.
            PacketSyncChronicle.sendToPlayer(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
