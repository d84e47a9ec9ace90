// Stand-in for Minecraft 1.20.1's Minecraft, not the real class: the game's client, with its integrated server.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * One player in single-player: the client, the integrated server it opens a world on,
 * the game loop, the frame and the input.
 */
public class Minecraft {
    /** The signed-in player: the same UUID in every world. */
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public Screen screen;
    public MinecraftServer server;
    /**
     * A fixed 427 by 240 GUI at scale 2 and an 854 by 480 frame, where Minecraft's follow the
     * window size.
     */
    private final Window window = new Window(427, 240, 2);
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final TextureManager textureManager = new TextureManager();
    private double mouseX;
    private double mouseY;

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Starts the game, once a process, and loads the mods as Forge does. */
    public static Minecraft launch() {
        if (instance == null) {
            RenderSystem.initRenderThread();
            instance = new Minecraft();
            ModLoader.loadMods(instance.f_91066_);
        }
        return instance;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public Window m_91268_() {
        return window;
    }

    /**
     * The screen being replaced gets no removed() call here, unlike Minecraft, which calls it.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    /** Opens the world in that folder on an integrated server and joins it at the spawn. */
    public void openWorld(Path folder) {
        server = new MinecraftServer(folder);
        ServerPlayer player = new ServerPlayer(server.m_129783_(), PLAYER_ID);
        player.moveTo(0, 64, 0);
        server.players.add(player);
        enterLevel(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The client's side of the player entering a level: a new ClientLevel and a new LocalPlayer. */
    public void enterLevel(ServerPlayer player) {
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player.m_20148_());
    }

    /** Leaves the world: the server saves it and stops. */
    public void disconnect() {
        if (server == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        server.save();
        server = null;
        f_91073_ = null;
        f_91074_ = null;
        screen = null;
    }

    /** Runs the game loop: each tick the server ticks (unless a pause screen is open), then the client, then a frame. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (screen == null || !screen.m_7043_()) server.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            renderFrame();
        }
    }

    /**
     * Draws a frame: the world as two bands coloured by the player's biome (the stand-in's renderer),
     * the hotbar, then the open screen.
     */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics(this);
        int width = window.m_85445_();
        int height = window.m_85446_();
        String biome = f_91073_.m_204166_(server.players.get(0).m_20183_()).m_203543_().get().m_135782_().toString();
        int sky = 0xFF000000 | biome.hashCode() & 0xFFFFFF;
        graphics.m_280509_(0, 0, width, height / 2, sky);
        graphics.m_280509_(0, height / 2, width, height, 0xFF000000 | (sky >> 1) & 0x7F7F7F);
        graphics.m_280509_(width / 2 - 91, height - 22, width / 2 + 91, height, 0x80000000);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR.type(), graphics));
        if (screen != null) screen.m_88315_(graphics, (int) mouseX, (int) mouseY, 0F);
        return graphics;
    }

    /** A key press goes to the open screen, or with none open to the key mappings. */
    public void pressKey(int keyCode) {
        if (screen != null) {
            screen.m_7933_(keyCode, 0, 0);
        } else {
            f_91066_.keyMappings.forEach(mapping -> mapping.press(keyCode));
        }
    }

    public void typeChar(char c) {
        if (screen != null) screen.m_5534_(c, 0);
    }

    /** A left click at that place, in GUI units. */
    public void click(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (screen != null) screen.m_6375_(x, y, 0);
    }
}
