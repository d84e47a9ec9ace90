/*
 * Runs a client-side countdown for a newly found biome: each frame it draws a boxed "Say Cheese"
 * prompt after the hotbar, and once 60 ticks of m_46467_ have passed since startCountdown it
 * passes the biome id to BiomePhoto.captureScreen. The two static fields are shared by
 * startCountdown, the render handler and the logout handler. A null id or a negative start means
 * no countdown is active. Logging out drops cached photos and any pending countdown.
 */
package com.selvitia.selvitia.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Manages the "Say Cheese" countdown when discovering a new biome.
 * After 3 seconds, actually captures a screenshot as the biome photo.
 */
@Mod.EventBusSubscriber(modid = "selvitia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SayCheeseOverlay {

    /**
     * Only one countdown can be pending, so a second startCountdown before capture replaces the
     * biome and restarts the timing.
     */
    private static String pendingBiomeId = null;
    private static long countdownStart = -1;
    private static final long COUNTDOWN_TICKS = 60; // 3 seconds

    public static void startCountdown(String biomeId) {
        pendingBiomeId = biomeId;
        // With no level loaded the start stays -1, so onRenderOverlay ignores the pending id until
        // startCountdown is called again with a level present.
        countdownStart = Minecraft.m_91087_().f_91073_ != null
                ? Minecraft.m_91087_().f_91073_.m_46467_() : -1;
    }

    // One world's photos must not show in the next world's Compendium
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        BiomePhoto.clearCache();
        pendingBiomeId = null;
        countdownStart = -1;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Reacting only to the HOTBAR post event makes the handler run once per frame instead of
        // once per overlay.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (pendingBiomeId == null || countdownStart < 0) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        long elapsed = mc.f_91073_.m_46467_() - countdownStart;

        if (elapsed >= COUNTDOWN_TICKS) {
            // Time's up — capture the photo
            String capturedBiome = pendingBiomeId;
            // Both fields are cleared before captureScreen so that the next frame does not start a
            // second capture.
            pendingBiomeId = null;
            countdownStart = -1;
            BiomePhoto.captureScreen(capturedBiome);
            return;
        }

        // Draw countdown overlay
        int secondsLeft = (int) ((COUNTDOWN_TICKS - elapsed) / 20) + 1;

        // secondsLeft, computed above, counts up from the integer division: at elapsed 0 it is
        // 60/20+1 = 4, at elapsed 20 it is 3, and at elapsed 59 it is 0+1 = 1.
        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // Flash yellow on last second
        boolean flash = elapsed > 40 && (mc.f_91073_.m_46467_() % 6) < 3;
        // Past 40 elapsed ticks, the title alternates every 3 ticks between yellow and white.
        int textColor = flash ? 0xFFFFFF00 : 0xFFFFFFFF;

        int boxW = 160, boxH = 28;
        // The box is centred horizontally and sits a quarter of the way down the screen.
        int bx = (screenWidth - boxW) / 2;
        int by = screenHeight / 4;

        graphics.m_280509_(bx, by, bx+boxW, by+boxH, 0xAA000000);
        // These four 1-pixel strips draw a white border over the translucent fill drawn above.
        graphics.m_280509_(bx, by, bx+boxW, by+1, 0xFFFFFFFF);
        graphics.m_280509_(bx, by+boxH-1, bx+boxW, by+boxH, 0xFFFFFFFF);
        graphics.m_280509_(bx, by, bx+1, by+boxH, 0xFFFFFFFF);
        graphics.m_280509_(bx+boxW-1, by, bx+boxW, by+boxH, 0xFFFFFFFF);

        graphics.m_280056_(mc.f_91062_, "[ ] Say Cheese!", bx + 12, by + 5, textColor, false);
        graphics.m_280056_(mc.f_91062_, "New biome in " + secondsLeft + "...", bx + 20, by + 16, 0xFFAAAAAA, false);
    }
}
