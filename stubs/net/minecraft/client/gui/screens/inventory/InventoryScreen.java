// Stand-in for Minecraft 1.20.1's InventoryScreen, not the real class: it draws no model, only a placeholder.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public class InventoryScreen {
    /** A block the entity's height and width, standing on (x, y). */
    public static void m_280432_(GuiGraphics graphics, int x, int y, int size, Quaternionf pose,
                                 Quaternionf cameraOrientation, LivingEntity entity) {
        graphics.m_280509_(x - size / 3, y - size * 3 / 2, x + size / 3, y, 0xFF5A6E4A);
    }
}
