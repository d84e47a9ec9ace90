/*
 * Checks the biome photo: a countdown overlay after a discovery, a 128 by 80 copy of the frame
 * taken on the 80th tick, its display on the biome's World page, and its removal with its texture
 * at logout.
 */
package com.selvitia.selvitia.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.selvitia.selvitia.GameTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class SayCheeseOverlayTest extends GameTest {

    @Test
    void photoIsTakenThreeSecondsAfterADiscoveryShownInTheWorldTabAndDroppedAtLogout() {
        mc.tick(21);
        assertTrue(shown().containsAll(List.of("[ ] Say Cheese!", "New biome in 3...")));
        // 79 ticks give no photo; the 80th takes it.
        mc.tick(58);
        assertNull(BiomePhoto.get("minecraft:plains"));
        mc.tick(1);

        ResourceLocation texture = BiomePhoto.get("minecraft:plains");
        NativeImage photo = ((DynamicTexture) mc.m_91097_().getTexture(texture)).getPixels();
        BufferedImage frame = mc.m_91385_().image;
        assertEquals(List.of(128, 80), List.of(photo.m_84982_(), photo.m_85084_()));
        int sky = photo.m_84985_(0, 0);
        // Top-left matches the frame's sky and bottom-left its darker ground band, so the whole
        // frame is scaled down and kept upright.
        assertEquals(frame.getRGB(0, 0), sky);
        assertEquals(frame.getRGB(0, frame.getHeight() - 1), photo.m_84985_(0, 79));
        assertNotEquals(sky, photo.m_84985_(0, 79));
        assertFalse(shown().contains("[ ] Say Cheese!"));

        openChronicle();
        clickOn("World");
        clickOn("Plains");
        GuiGraphics page = mc.renderFrame();
        assertNull(page.find("No photo yet."));
        GuiGraphics.DrawnString below = page.find("Z:0"); // the photo is 14 below this line
        // Frame pixels are twice GUI units, so this GUI point inside the drawn photo is read at
        // double its coordinates.
        assertEquals(sky, frame.getRGB(2 * (below.x() + 10), 2 * (below.y() + 24)));

        mc.disconnect();
        // Logging out forgets the photo and frees its texture.
        assertFalse(BiomePhoto.hasPhoto("minecraft:plains"));
        assertNull(mc.m_91097_().getTexture(texture));
    }
}
