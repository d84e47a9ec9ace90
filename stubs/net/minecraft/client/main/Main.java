// Stand-in for Minecraft 1.20.1's Main, not the real class: it plays a short scripted session instead of taking input.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;

/**
 * Starts the game with the mods loaded, on a new world in run/world, and plays a few hundred ticks:
 * two biomes, a zombie, a cow and a mob of another mod nearby, a hit, a fall of 10 blocks and a death
 * in lava. Then it presses J and writes a picture of each tab of the Chronicle under run/.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        Path world = Path.of("run", "world");
        if (Files.exists(world)) {
            try (Stream<Path> files = Files.walk(world)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        Files.createDirectories(world);
        Minecraft mc = Minecraft.launch();
        mc.openWorld(world);
        ServerLevel overworld = mc.server.m_129783_();
        ServerPlayer player = mc.server.players.get(0);
        overworld.setBiome(100, "wildlands:amber_grove");
        Monster zombie = EntityType.ZOMBIE.spawn(overworld, 6, 64, 2);
        EntityType.COW.spawn(overworld, -5, 64, 4);
        EntityType.EMBER_WISP.spawn(overworld, 3, 64, -6);
        mc.tick(100);
        player.hurt(new DamageSource(new DamageType("mob"), zombie), 4);
        player.moveTo(120, 64, 0);
        mc.tick(100);
        player.fall(10);
        player.hurt(new DamageSource(new DamageType("lava"), null), 20);
        player.respawn();
        mc.tick(100);

        mc.pressKey(74);
        mc.tick(1);
        for (String tab : new String[] {"Log", "World", "Beast", "Notes"}) {
            clickOn(mc, tab);
            if (tab.equals("World")) clickOn(mc, "Plains");
            mc.renderFrame();
            Path picture = Path.of("run", "chronicle-" + tab.toLowerCase() + ".png");
            ImageIO.write(mc.m_91385_().image, "png", picture.toFile());
            System.out.println(picture.toAbsolutePath());
        }
        mc.disconnect();
    }

    private static void clickOn(Minecraft mc, String text) {
        GuiGraphics.DrawnString shown = mc.renderFrame().find(text);
        mc.click(shown.x() + 1, shown.y() + 1);
    }
}
