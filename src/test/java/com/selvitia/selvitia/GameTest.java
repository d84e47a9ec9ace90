package com.selvitia.selvitia;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * The game with the mod loaded as Forge loads it, and a new world for each test,
 * played as a player plays it.
 */
public abstract class GameTest {
    /**
     * JUnit gives each test a new empty folder, so each test opens a new world.
     */
    @TempDir
    protected Path world;
    protected Minecraft mc;
    protected ServerPlayer player;
    protected ServerLevel overworld;

    @BeforeEach
    void openWorld() {
        // The game starts once per process; later tests reuse that instance and its loaded mods.
        mc = Minecraft.launch();
        mc.openWorld(world);
        // The only player, the one openWorld added.
        player = mc.server.players.get(0);
        overworld = mc.server.m_129783_();
    }

    @AfterEach
    void leaveWorld() {
        mc.disconnect();
    }

    /** The client's copy of the player's chronicle. */
    protected CompoundTag clientCopy() {
        // An empty tag until the server has sent the chronicle.
        return mc.f_91074_.getPersistentData().m_128469_("selvitia_cache");
    }

    /** The client's copy of the Survival Log, newest first. */
    protected List<String> events() {
        // 10 is the NBT compound type; a list stored with another type reads as empty.
        ListTag events = clientCopy().m_128437_("Events", 10);
        List<String> descriptions = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) descriptions.add(events.m_128728_(i).m_128461_("Description"));
        return descriptions;
    }

    protected void openChronicle() {
        // 74 is J, the Chronicle key's default.
        mc.pressKey(74);
        // Presses are only acted on during the client tick.
        mc.tick(1);
    }

    /** The strings a new frame draws. */
    protected List<String> shown() {
        return mc.renderFrame().strings.stream().map(GuiGraphics.DrawnString::text).toList();
    }

    protected void clickOn(String text) {
        GuiGraphics.DrawnString shown = mc.renderFrame().find(text);
        // One unit in from the string's top-left corner, so the click lands on the text.
        mc.click(shown.x() + 1, shown.y() + 1);
    }

    protected void type(String text) {
        text.chars().forEach(c -> mc.typeChar((char) c));
    }
}
