/*
 * Binds a client key that opens the Chronicle screen. The mapping is registered on the mod bus
 * when key mappings are registered, and each client tick on the Forge bus drains its queued
 * presses, opening a new ChronicleScreen for the local player.
 */
package com.selvitia.selvitia.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Chronicle key (J by default) opens the Chronicle.
 */
@Mod.EventBusSubscriber(modid = "selvitia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ChronicleKeys {

    public static final KeyMapping OPEN_CHRONICLE =
            new KeyMapping("key.selvitia.chronicle", 74, "key.categories.selvitia"); // 74 = J

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both phases; acting only on END handles each press once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        while (OPEN_CHRONICLE.m_90859_()) {
            // With no local player, presses are still consumed but open nothing.
            if (mc.f_91074_ != null) mc.m_91152_(new ChronicleScreen(mc.f_91074_));
        }
    }

    @Mod.EventBusSubscriber(modid = "selvitia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class Registration {

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(OPEN_CHRONICLE);
        }
    }
}
