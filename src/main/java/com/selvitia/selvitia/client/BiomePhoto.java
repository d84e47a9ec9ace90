package com.selvitia.selvitia.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Captures the actual screen pixels as a biome discovery photograph.
 * Takes a screenshot of what the player is seeing and pixelates it.
 */
public class BiomePhoto {
    /**
     * Every photo is this fixed size whatever the window size is. The scaling loop below maps each
     * of these pixels to exactly one screen pixel.
     */
    private static final int PHOTO_W = 128;
    private static final int PHOTO_H = 80;

    /** biomeId -> dynamic texture location on client */
    private static final Map<String, ResourceLocation> photoCache = new HashMap<>();
    /** biomeId -> pixel color data */
    private static final Map<String, int[]> pixelData = new HashMap<>();

    /** Captures the current frame and registers it as the photo for the given biome */
    public static void captureScreen(String biomeId) {
        Minecraft mc = Minecraft.m_91087_();
        // If this is null there is nothing to read from. The call returns without caching a photo,
        // so hasPhoto stays false for this biome.
        if (mc.m_91385_() == null) return;

        // This throws when called off the render thread. It runs before the HUD flag is changed,
        // so that flag is left untouched.
        RenderSystem.assertOnRenderThread();

        // Hide HUD so screenshot is clean
        boolean wasHidden = mc.f_91066_.f_92062_;
        // The finally block restores the previous value, so a failed capture never leaves the flag
        // set.
        mc.f_91066_.f_92062_ = true;

        try {
            // Take full screenshot
            NativeImage screenshot = new NativeImage(
                    mc.m_91385_().f_83915_,
                    mc.m_91385_().f_83916_,
                    false);
            mc.m_91385_().m_83956_();
            screenshot.m_85045_(0, false);
            screenshot.m_85122_();

            // Scale down to PHOTO_W x PHOTO_H (nearest neighbor)
            NativeImage pixelated = new NativeImage(
                    NativeImage.Format.RGBA, PHOTO_W, PHOTO_H, false);
            int srcW = screenshot.m_84982_();
            int srcH = screenshot.m_85084_();

            for (int py = 0; py < PHOTO_H; py++) {
                for (int px = 0; px < PHOTO_W; px++) {
                    // This is nearest neighbour sampling from the top-left of each block. For
                    // example, with srcW 1920 and px 64 it gives 64/128*1920 = 960.
                    int srcX = (int)((px / (float)PHOTO_W) * srcW);
                    int srcY = (int)((py / (float)PHOTO_H) * srcH);
                    // The clamp keeps float rounding from producing an index equal to the source
                    // width or height.
                    srcX = Math.min(srcX, srcW - 1);
                    srcY = Math.min(srcY, srcH - 1);
                    pixelated.m_84988_(px, py, screenshot.m_84985_(srcX, srcY));
                }
            }
            screenshot.close();

            // Upload as dynamic texture
            ResourceLocation texId = ResourceLocation.m_135820_(
                    "selvitia:biome_photo_" + biomeId.replace(":", "_").replace("/", "_"));
            // An earlier photo of the same biome is released before the new texture is registered
            // under the same location.
            if (photoCache.containsKey(biomeId)) {
                mc.m_91097_().m_118513_(photoCache.get(biomeId));
            }
            DynamicTexture tex = new DynamicTexture(pixelated);
            mc.m_91097_().m_118495_(texId, tex);
            photoCache.put(biomeId, texId);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mc.f_91066_.f_92062_ = wasHidden;
        }
    }

    /**
     * Returns null until a photo has been captured for this biome.
     */
    public static ResourceLocation get(String biomeId) {
        return photoCache.get(biomeId);
    }

    public static boolean hasPhoto(String biomeId) {
        return photoCache.containsKey(biomeId);
    }

    /**
     * Releases every registered texture, then empties the map, so get returns null for all biomes
     * afterwards.
     */
    public static void clearCache() {
        Minecraft mc = Minecraft.m_91087_();
        photoCache.forEach((id, loc) -> mc.m_91097_().m_118513_(loc));
        photoCache.clear();
    }
}
