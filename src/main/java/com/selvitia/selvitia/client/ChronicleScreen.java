/*
 * Draws a four-tab book from the player's persistent data compound stored under "selvitia_cache":
 * an event log, a biome discovery grid, a mob entry viewer with a 3D model, and a note editor. On
 * each frame the render override centres the book, paints the pages and the tab strip, and then
 * draws the active tab's content. The click override recomputes the same coordinates to hit-test
 * tabs, rows, buttons and page arrows, so any layout number in a draw method must be changed
 * together with the matching click branch. The fields currentTab, currentPage and the selection
 * indices carry state between frames and clicks. Saved notes change only through packets sent to
 * the server, while the draft text lives in currentNote and is edited by the character and key
 * overrides.
 */
package com.selvitia.selvitia.client;

import com.selvitia.selvitia.events.BestiaryTracker;
import com.selvitia.selvitia.network.ChronicleNetwork;
import com.selvitia.selvitia.network.PacketSaveNote;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;

/**
 * Holds only view state. All displayed data is re-read from the player's persistent data on every
 * frame and every click, so changes to that data show up on the next frame without any refresh
 * call.
 */
public class ChronicleScreen extends Screen {

    /**
     * Source of every tab's data, read through getPersistentData() each time a tab is drawn or
     * clicked.
     */
    private final Player player;
    /**
     * Index into TAB_LABELS (0 to 3). It selects both the drawTabContent branch and the click
     * branches, so the tab order and the switch cases must stay aligned.
     */
    private int currentTab = 0;
    /**
     * Shared by the Log and Compendium tabs and reset to 0 on every tab click, so page numbers
     * never carry over from one tab to the other.
     */
    private int currentPage = 0;
    /**
     * Absolute index into the full Events list, not into the visible page. The value -1 means
     * nothing is selected, and every use range-checks it first.
     */
    private int selectedEvent = -1;

    /**
     * The book is split into two 140-wide halves. Each page starts 6 px in from its half, so 6 +
     * PAGE_WIDTH (130) stays within the 140 px half.
     */
    private static final int BOOK_WIDTH = 280;
    private static final int BOOK_HEIGHT = 190;
    private static final int PAGE_WIDTH = 130;
    /**
     * Six rows at a 22 px pitch with 20 px tall rows span from ry+16 down to ry+146, which leaves
     * room for the page arrows at the bottom.
     */
    private static final int EVENTS_PER_PAGE = 6;
    /**
     * Works out to 115 px, the width limit used for event wrapping and truncation.
     */
    private static final int MAX_TEXT_WIDTH = PAGE_WIDTH - 15;

    /**
     * The length of this array drives the tab loop in both drawing and clicking. Its order must
     * match the cases in drawTabContent.
     */
    private static final String[] TAB_LABELS = {"Log", "World", "Beast", "Notes"};
    /**
     * Indexed with the same i as TAB_LABELS, so it needs at least as many entries as there are
     * labels.
     */
    private static final int[] TAB_COLORS = {0xFF4A3B8C, 0xFF3B2E7A, 0xFF2E2060, 0xFF251A52};

    public ChronicleScreen(Player player) {
        super(Component.m_237113_("The Chronicle"));
        this.player = player;
    }

    /**
     * Order matters because later draws paint over earlier ones: background, book, tabs, tab
     * contents, and then super last so its widgets sit on top. For example, a 480-wide screen
     * gives x = (480 - 280) / 2 = 100.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        int x = (this.f_96543_ - BOOK_WIDTH) / 2;
        int y = (this.f_96544_ - BOOK_HEIGHT) / 2;
        drawBook(graphics, x, y);
        drawTabs(graphics, x, y, mouseX, mouseY);
        drawTabContent(graphics, x, y, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Fills the two page halves first, then draws the four 2 px border strips, then a 4 px spine
     * centred on BOOK_WIDTH/2 (140), which covers the seam between the halves.
     */
    private void drawBook(GuiGraphics graphics, int x, int y) {
        int leftPage  = 0xFFE8D5A3;
        int rightPage = 0xFFE8D5A3;
        int border    = 0xFF3B215F;
        int spine     = 0xFF3B215F;
        graphics.m_280509_(x, y, x + BOOK_WIDTH/2, y + BOOK_HEIGHT, leftPage);
        graphics.m_280509_(x + BOOK_WIDTH/2, y, x + BOOK_WIDTH, y + BOOK_HEIGHT, rightPage);
        graphics.m_280509_(x, y, x + BOOK_WIDTH, y + 2, border);
        graphics.m_280509_(x, y + BOOK_HEIGHT - 2, x + BOOK_WIDTH, y + BOOK_HEIGHT, border);
        graphics.m_280509_(x, y, x + 2, y + BOOK_HEIGHT, border);
        graphics.m_280509_(x + BOOK_WIDTH - 2, y, x + BOOK_WIDTH, y + BOOK_HEIGHT, border);
        graphics.m_280509_(x + BOOK_WIDTH/2 - 2, y, x + BOOK_WIDTH/2 + 2, y + BOOK_HEIGHT, spine);
    }

    /**
     * Tabs start 14 px above the book and are 16 px tall, so they overlap the book's top edge by 2
     * px. Tab i sits at x + 2 + i*38; for example, tab 3 spans x+116 to x+152. Only the selected
     * tab uses its TAB_COLORS entry, and the rest share one dark colour.
     */
    private void drawTabs(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        int tabW = 36;
        for (int i = 0; i < TAB_LABELS.length; i++) {
            int tabX = x + 2 + i * (tabW + 2);
            int tabY = y - 14;
            boolean selected = (i == currentTab);
            int bg = selected ? TAB_COLORS[i] : 0xFF2A1845;
            graphics.m_280509_(tabX, tabY, tabX + tabW, tabY + 16, bg);
            graphics.m_280509_(tabX, tabY, tabX + tabW, tabY + 1, 0xFF2A1845);
            graphics.m_280509_(tabX, tabY, tabX + 1, tabY + 16, 0xFF2A1845);
            graphics.m_280509_(tabX + tabW - 1, tabY, tabX + tabW, tabY + 16, 0xFF2A1845);
            int textW = this.f_96547_.m_92895_(TAB_LABELS[i]);
            // Centres the label inside the 36 px tab: a 20 px wide label starts (36 - 20) / 2 = 8
            // px in.
            graphics.m_280056_(this.f_96547_, TAB_LABELS[i],
                    tabX + (tabW - textW) / 2, tabY + 4, 0xFFE8D5FF, false);
        }
    }

    private void drawTabContent(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        // There is no default branch, so any other currentTab value leaves the pages blank.
        switch (currentTab) {
            case 0 -> drawSurvivalLog(graphics, x, y, mouseX, mouseY);
            case 1 -> drawCompendium(graphics, x, y, mouseX, mouseY);
            case 2 -> drawBestiary(graphics, x, y, mouseX, mouseY);
            case 3 -> drawNotes(graphics, x, y, mouseX, mouseY);
        }
    }

    private void drawSurvivalLog(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        // Every value on this page comes from the cache compound on each frame. The keys Deaths
        // and Events, plus the per-entry keys used below, must match whatever writes that
        // compound.
        CompoundTag data = player.getPersistentData().m_128469_("selvitia_cache");
        int deaths = data.m_128451_("Deaths");
        ListTag events = data.m_128437_("Events", 10);
        // Integer division by 24000, plus one, so time 50000 gives 50000 / 24000 + 1 = 3. When
        // there is no level the count shows 0.
        long daysSurvived = Minecraft.m_91087_().f_91073_ != null
                ? Minecraft.m_91087_().f_91073_.m_46468_() / 24000 + 1 : 0;

        int lx = x + 6;
        int ly = y + 8;
        graphics.m_280056_(this.f_96547_, "The Chronicle", lx + 8, ly, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, "Survival Log", lx + 14, ly + 11, 0xFF7B5AAA, false);
        graphics.m_280509_(lx, ly + 22, lx + PAGE_WIDTH, ly + 23, 0xFF6B4A9C);

        graphics.m_280056_(this.f_96547_, "Days Survived:", lx + 4, ly + 30, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, "" + daysSurvived, lx + 4, ly + 41, 0xFF7B5AAA, false);
        graphics.m_280056_(this.f_96547_, "Total Deaths:", lx + 4, ly + 55, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, "" + deaths, lx + 4, ly + 66, 0xFF7B5AAA, false);
        graphics.m_280056_(this.f_96547_, "Events Logged:", lx + 4, ly + 80, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, "" + events.size(), lx + 4, ly + 91, 0xFF7B5AAA, false);

        // The detail panel appears only while the stored index is in range. If the list has shrunk
        // below it, the panel is simply hidden rather than cleared.
        if (selectedEvent >= 0 && selectedEvent < events.size()) {
            CompoundTag entry = events.m_128728_(selectedEvent);
            graphics.m_280509_(lx, ly + 105, lx + PAGE_WIDTH, ly + 106, 0xFF6B4A9C);
            graphics.m_280056_(this.f_96547_, "— Detail —", lx + 4, ly + 110, 0xFF2A1845, false);
            String desc = entry.m_128461_("Description");
            int lineY = ly + 122;
            // Wraps the description at 115 px with 10 px per line. The day and coordinate lines
            // are then placed relative to wherever the last wrapped line ended.
            for (String line : wrapText(desc, MAX_TEXT_WIDTH)) {
                graphics.m_280056_(this.f_96547_, line, lx + 4, lineY, 0xFF2A1845, false);
                lineY += 10;
            }
            graphics.m_280056_(this.f_96547_, "Day " + entry.m_128454_("Day"), lx + 4, lineY + 2, 0xFF7B5AAA, false);
            graphics.m_280056_(this.f_96547_,
                    "X:" + entry.m_128451_("X") + " Y:" + entry.m_128451_("Y") + " Z:" + entry.m_128451_("Z"),
                    lx + 4, lineY + 12, 0xFF7B5AAA, false);
        }

        int rx = x + BOOK_WIDTH/2 + 6;
        int ry = y + 8;
        graphics.m_280056_(this.f_96547_, "— Events —", rx + 2, ry, 0xFF2A1845, false);
        graphics.m_280509_(rx, ry + 10, rx + PAGE_WIDTH, ry + 11, 0xFF6B4A9C);

        // Returning early skips the row loop and the page arrows, so an empty log shows no "1/0"
        // counter.
        if (events.isEmpty()) {
            graphics.m_280056_(this.f_96547_, "No events yet.", rx + 4, ry + 18, 0xFF7B5AAA, false);
            graphics.m_280056_(this.f_96547_, "Start your journey!", rx + 4, ry + 28, 0xFF7B5AAA, false);
            return;
        }

        // Page 2 starts at index 12 and shows entries 12 to 17, stopping early at the end of the
        // list.
        int startIdx = currentPage * EVENTS_PER_PAGE;
        for (int i = 0; i < EVENTS_PER_PAGE; i++) {
            int idx = startIdx + i;
            if (idx >= events.size()) break;
            CompoundTag entry = events.m_128728_(idx);
            String type = entry.m_128461_("Type");
            String desc = entry.m_128461_("Description");
            long day = entry.m_128454_("Day");
            // Rows are 22 px apart and 20 px tall. The click handler uses the same formula, so
            // both must change together.
            int rowY = ry + 16 + i * 22;
            boolean hovered = mouseX >= rx && mouseX <= rx + PAGE_WIDTH
                    && mouseY >= rowY && mouseY <= rowY + 20;
            boolean sel = (idx == selectedEvent);
            // Selection shading is checked first, so a selected row keeps its darker fill even
            // while hovered.
            if (sel) graphics.m_280509_(rx, rowY, rx + PAGE_WIDTH, rowY + 20, 0x44000000);
            else if (hovered) graphics.m_280509_(rx, rowY, rx + PAGE_WIDTH, rowY + 20, 0x22000000);
            // Only the exact strings "death" and "near_death" get their own colours. Any other
            // type, including an empty string, falls to the default colour.
            int dotColor = switch (type) {
                case "death" -> 0xFFCC0000;
                case "near_death" -> 0xFFCC6600;
                default -> 0xFF006600;
            };
            graphics.m_280509_(rx + 2, rowY + 6, rx + 8, rowY + 12, dotColor);
            graphics.m_280056_(this.f_96547_, "Day " + day, rx + 12, rowY + 2, 0xFF2A1845, false);
            String shortDesc = truncate(desc, MAX_TEXT_WIDTH);
            graphics.m_280056_(this.f_96547_, shortDesc, rx + 12, rowY + 11, 0xFF2A1845, false);
        }

        // Rounds up, so 13 events give ceil(13 / 6) = 3 pages. Prev shows only when past page 0,
        // and Next only before the last page.
        int totalPages = (int) Math.ceil((double) events.size() / EVENTS_PER_PAGE);
        int pageY = y + BOOK_HEIGHT - 14;
        if (currentPage > 0)
            graphics.m_280056_(this.f_96547_, "< Prev", rx + 2, pageY, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_,
                (currentPage + 1) + "/" + totalPages, rx + PAGE_WIDTH/2 - 8, pageY, 0xFF2A1845, false);
        if (currentPage < totalPages - 1)
            graphics.m_280056_(this.f_96547_, "Next >", rx + PAGE_WIDTH - 36, pageY, 0xFF2A1845, false);
    }

    /**
     * Index into the DiscoveredBiomes list in stored order, not into the filtered view. The value
     * -1 means no biome is selected.
     */
    private int selectedBiome = -1;

    /**
     * Position in the filtered mob list. drawBestiary clamps it into range each frame, and
     * toggling the filter resets it to 0.
     */
    private int bestiaryIndex = 0;
    /**
     * When true, the Bestiary drops entries whose MobId starts with "minecraft:".
     */
    private boolean bestiaryModFilter = false;
    /**
     * When true, the Compendium leaves out "minecraft:" ids from both counts and dims those grid
     * cells.
     */
    private boolean compendiumModFilter = false;

    // ── Notes ──
    private String currentNote = "";
    /**
     * Index among the first eight saved notes. It shifts down when an earlier note is deleted and
     * becomes -1 when its own note is deleted.
     */
    private int selectedNote = -1;

    private void drawCompendium(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        CompoundTag data = player.getPersistentData().m_128469_("selvitia_cache");
        ListTag biomes = data.m_128437_("DiscoveredBiomes", 10);

        Minecraft mc = Minecraft.m_91087_();
        int totalBiomes = 0;
        int discoveredCount = 0;
        if (mc.f_91073_ != null) {
            // The total is counted over the level's biome registry keys, and the discovered count
            // over the stored list, both with the same filter. For example, 60 keys of which 50
            // start with "minecraft:" give a total of 10 while the filter is on.
            Registry<Biome> biomeRegistry =
                    mc.f_91073_.m_9598_().m_175515_(Registries.f_256952_);

            // Count filtered total
            for (ResourceKey<Biome> key : biomeRegistry.m_214010_()) {
                String id = key.m_135782_().toString();
                if (compendiumModFilter && id.startsWith("minecraft:")) continue;
                totalBiomes++;
            }
            // Count discovered
            for (int bi = 0; bi < biomes.size(); bi++) {
                String id = biomes.m_128728_(bi).m_128461_("BiomeId");
                if (compendiumModFilter && id.startsWith("minecraft:")) continue;
                discoveredCount++;
            }
        }

        int lx = x + 6;
        int ly = y + 8;
        graphics.m_280056_(this.f_96547_, "The Chronicle", lx + 8, ly, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, "Compendium", lx + 16, ly + 11, 0xFF7B5AAA, false);
        graphics.m_280509_(lx, ly + 22, lx + PAGE_WIDTH, ly + 23, 0xFF6B4A9C);

        // Progress
        graphics.m_280056_(this.f_96547_, "Biomes: " + discoveredCount + "/" + totalBiomes, lx + 4, ly + 30, 0xFF2A1845, false);
        // Progress bar
        int barW = PAGE_WIDTH - 8;
        graphics.m_280509_(lx + 4, ly + 42, lx + 4 + barW, ly + 48, 0xFF3B215F);
        // The guard avoids dividing by zero when no biomes are counted. With barW = 122, five of
        // ten discovered fills (0.5 * 122) = 61 px.
        if (totalBiomes > 0) {
            int fill = (int)((float)discoveredCount / totalBiomes * barW);
            graphics.m_280509_(lx + 4, ly + 42, lx + 4 + fill, ly + 48, 0xFF2E8B57);
        }

        // Mod filter toggle button
        int filterBtnX = lx + PAGE_WIDTH - 44;
        int filterBtnY = ly + 28;
        graphics.m_280509_(filterBtnX, filterBtnY, filterBtnX + 42, filterBtnY + 12,
                compendiumModFilter ? 0xFF3B2E7A : 0xFF3B215F);
        graphics.m_280509_(filterBtnX, filterBtnY, filterBtnX + 42, filterBtnY + 1, 0xFF2A1845);
        graphics.m_280509_(filterBtnX, filterBtnY + 11, filterBtnX + 42, filterBtnY + 12, 0xFF2A1845);
        graphics.m_280509_(filterBtnX, filterBtnY, filterBtnX + 1, filterBtnY + 12, 0xFF2A1845);
        graphics.m_280509_(filterBtnX + 41, filterBtnY, filterBtnX + 42, filterBtnY + 12, 0xFF2A1845);
        String filterLabel = compendiumModFilter ? "MOD ON" : "MOD OFF";
        int filterLabelW = this.f_96547_.m_92895_(filterLabel);
        graphics.m_280056_(this.f_96547_, filterLabel,
                filterBtnX + (42 - filterLabelW) / 2, filterBtnY + 2, 0xFFE8D5FF, false);

        // Selected biome detail
        if (selectedBiome >= 0 && selectedBiome < biomes.size()) {
            CompoundTag entry = biomes.m_128728_(selectedBiome);
            String biomeId = entry.m_128461_("BiomeId");
            String biomeName = formatBiomeName(biomeId);
            graphics.m_280509_(lx, ly + 56, lx + PAGE_WIDTH, ly + 57, 0xFF6B4A9C);
            graphics.m_280056_(this.f_96547_, biomeName, lx + 4, ly + 62, 0xFF2A1845, false);
            graphics.m_280056_(this.f_96547_, "Day " + entry.m_128454_("Day"), lx + 4, ly + 74, 0xFF7B5AAA, false);
            graphics.m_280056_(this.f_96547_,
                    "X:" + entry.m_128451_("X") + " Y:" + entry.m_128451_("Y"), lx + 4, ly + 84, 0xFF7B5AAA, false);
            graphics.m_280056_(this.f_96547_,
                    "Z:" + entry.m_128451_("Z"), lx + 4, ly + 94, 0xFF7B5AAA, false);

            // Photo area
            int photoX = lx + 4;
            int photoY = ly + 108;
            int photoW = PAGE_WIDTH - 8;
            int photoH = 50;
            graphics.m_280509_(photoX, photoY, photoX + photoW, photoY + photoH, 0xFF1A1A2E);
            // Try to render biome photo
            ResourceLocation photoTex = BiomePhoto.get(biomeId);
            // A null result from BiomePhoto.get leaves the dark box with placeholder text.
            // Otherwise the texture is stretched over the full 122 by 50 area.
            if (photoTex != null) {
                graphics.m_280163_(photoTex, photoX, photoY, 0.0F, 0.0F, photoW, photoH, photoW, photoH);
            } else {
                graphics.m_280056_(this.f_96547_, "No photo yet.", photoX + 10, photoY + 18, 0xFF4A4A8A, false);
                graphics.m_280056_(this.f_96547_, "Visit this biome!", photoX + 6, photoY + 28, 0xFF4A4A8A, false);
            }

        } else {
            graphics.m_280056_(this.f_96547_, "Select a biome", lx + 4, ly + 62, 0xFF7B5AAA, false);
            graphics.m_280056_(this.f_96547_, "from the list.", lx + 4, ly + 72, 0xFF7B5AAA, false);
        }

        // Right side — biome grid
        int rx = x + BOOK_WIDTH/2 + 6;
        int ry = y + 8;
        int cols = 3;
        // Each of the three columns is 126 / 3 = 42 px wide. Cells are drawn 2 px smaller, which
        // leaves a gap between them.
        int cellW = (PAGE_WIDTH - 4) / cols;
        int cellH = 20;
        int rows = 7;
        graphics.m_280056_(this.f_96547_, "— Discoveries —", rx + 2, ry, 0xFF2A1845, false);
        graphics.m_280509_(rx, ry + 10, rx + PAGE_WIDTH, ry + 11, 0xFF6B4A9C);

        // Each page holds 3 * 7 = 21 cells, so page 1 covers indices 21 to 41.
        int startIdx = currentPage * (cols * rows);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int idx = startIdx + row * cols + col;
                int cx = rx + col * cellW;
                int cy = ry + 14 + row * cellH;
                // Discovery is purely positional: the first cells show stored biomes in list
                // order, and later cells show "???" up to the filtered total. Cells at or beyond
                // that total stay empty.
                boolean discovered = idx < biomes.size();
                boolean sel = (idx == selectedBiome && discovered);
                boolean hovered = mouseX >= cx && mouseX <= cx + cellW - 2
                        && mouseY >= cy && mouseY <= cy + cellH - 2;

                // Cell background
                int bg = sel ? 0x66000000 : hovered && discovered ? 0x33000000 : 0x22000000;
                graphics.m_280509_(cx, cy, cx + cellW - 2, cy + cellH - 2, bg);
                // Cell border
                graphics.m_280509_(cx, cy, cx + cellW - 2, cy + 1, 0xFF6B4A9C);
                graphics.m_280509_(cx, cy, cx + 1, cy + cellH - 2, 0xFF6B4A9C);

                if (discovered) {
                    String biomeId = biomes.m_128728_(idx).m_128461_("BiomeId");
                    // Grey out vanilla biomes when mod filter is on
                    boolean isDimmed = compendiumModFilter && biomeId.startsWith("minecraft:");
                    if (isDimmed) {
                        graphics.m_280509_(cx, cy, cx + cellW - 2, cy + cellH - 2, 0x11000000);
                    } else {
                        String shortName = tinyBiomeName(biomeId, cellW - 4);
                        // Text is drawn under a 0.7 scale, so its coordinates are divided by 0.7
                        // to land at the intended spot: cx = 200 gives 202 / 0.7 = 288, and 288 *
                        // 0.7 lands back near 201.6. The call after the text must stay paired with
                        // the one before the scale, or the scale leaks into later draws.
                        graphics.m_280168_().m_85836_();
                        graphics.m_280168_().m_85841_(0.7f, 0.7f, 1f);
                        int sx = (int)((cx + 2) / 0.7f);
                        int sy = (int)((cy + 5) / 0.7f);
                        graphics.m_280056_(this.f_96547_, shortName, sx, sy, 0xFF2A1845, false);
                        graphics.m_280168_().m_85849_();
                    }
                } else if (idx < totalBiomes) {
                    graphics.m_280168_().m_85836_();
                    graphics.m_280168_().m_85841_(0.7f, 0.7f, 1f);
                    int sx = (int)((cx + 5) / 0.7f);
                    int sy = (int)((cy + 5) / 0.7f);
                    graphics.m_280056_(this.f_96547_, "???", sx, sy, 0xFF7B6A9A, false);
                    graphics.m_280168_().m_85849_();
                }
            }
        }

        // Pagination
        int totalPages = (int) Math.ceil((double) totalBiomes / (cols * rows));
        int pageY = y + BOOK_HEIGHT - 14;
        if (currentPage > 0)
            graphics.m_280056_(this.f_96547_, "< Prev", rx + 2, pageY, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, (currentPage + 1) + "/" + Math.max(1, totalPages),
                rx + PAGE_WIDTH/2 - 8, pageY, 0xFF2A1845, false);
        if (currentPage < totalPages - 1)
            graphics.m_280056_(this.f_96547_, "Next >", rx + PAGE_WIDTH - 36, pageY, 0xFF2A1845, false);
    }

    private void drawBestiary(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        CompoundTag data = player.getPersistentData().m_128469_("selvitia_cache");
        ListTag mobs = data.m_128437_("Mobs", 10);

        int lx = x + 6;
        int ly = y + 8;
        int rx = x + BOOK_WIDTH/2 + 6;
        int ry = y + 8;

        // With an empty list, the early return means neither the filter button nor the arrows are
        // drawn.
        if (mobs.isEmpty()) {
            graphics.m_280056_(this.f_96547_, "No mobs discovered yet.", lx + 4, ly + 40, 0xFF7B5AAA, false);
            graphics.m_280056_(this.f_96547_, "Go explore!", lx + 4, ly + 52, 0xFF7B5AAA, false);
            return;
        }

        // Build filtered list
        List<CompoundTag> filteredMobs = new ArrayList<>();
        for (int fi = 0; fi < mobs.size(); fi++) {
            CompoundTag m = mobs.m_128728_(fi);
            if (!bestiaryModFilter || !m.m_128461_("MobId").startsWith("minecraft:")) {
                filteredMobs.add(m);
            }
        }

        if (filteredMobs.isEmpty()) {
            graphics.m_280056_(this.f_96547_, "No modded mobs", lx + 4, ly + 50, 0xFF7B5AAA, false);
            graphics.m_280056_(this.f_96547_, "discovered yet.", lx + 4, ly + 62, 0xFF7B5AAA, false);
            graphics.m_280056_(this.f_96547_, "Explore other mods!", lx + 4, ly + 74, 0xFF6B4A9C, false);
            return;
        }

        // Clamps to the last entry first and then to 0. Because the filtered list is non-empty
        // here, the result is always a valid index. This changes the field during drawing.
        if (bestiaryIndex >= filteredMobs.size()) bestiaryIndex = filteredMobs.size() - 1;
        if (bestiaryIndex < 0) bestiaryIndex = 0;

        CompoundTag mob = filteredMobs.get(bestiaryIndex);
        String mobId = mob.m_128461_("MobId");
        int tier = mob.m_128451_("Tier");
        float maxHealth = mob.m_128457_("MaxHealth");
        boolean isHostile = mob.m_128471_("IsHostile");
        boolean isPassive = mob.m_128471_("IsPassive");
        String biome = mob.m_128461_("Biome");
        long day = mob.m_128454_("Day");
        int encounters = mob.m_128451_("Encounters");

        // ── Left page — mob name + 3D render ──
        String mobName = formatMobName(mobId);
        graphics.m_280056_(this.f_96547_, mobName, lx + 4, ly, 0xFF2A1845, false);
        graphics.m_280509_(lx, ly + 10, lx + PAGE_WIDTH, ly + 11, 0xFF6B4A9C);

        // Tiers 1 to 3 get their own stars, colour and label. Any other value, including a missing
        // Tier key that reads as 0, shows as Unknown.
        String stars = switch(tier) {
            case 1 -> "★☆☆";
            case 2 -> "★★☆";
            case 3 -> "★★★";
            default -> "☆☆☆";
        };
        int starColor = switch(tier) {
            case 1 -> 0xFF888800;
            case 2 -> 0xFFAA8800;
            case 3 -> 0xFFFFCC00;
            default -> 0xFF666666;
        };
        graphics.m_280056_(this.f_96547_, stars, lx + 4, ly + 15, starColor, false);
        String tierLabel = switch(tier) {
            case 1 -> "Spotted";
            case 2 -> "Encountered";
            case 3 -> "Studied";
            default -> "Unknown";
        };
        graphics.m_280056_(this.f_96547_, tierLabel, lx + 30, ly + 15, 0xFF7B5AAA, false);

        // 3D mob render
        int renderBoxX = lx + 4;
        int renderBoxY = ly + 28;
        int renderBoxW = PAGE_WIDTH - 8;
        int renderBoxH = 100;

        graphics.m_280509_(renderBoxX, renderBoxY, renderBoxX + renderBoxW, renderBoxY + renderBoxH, 0x33000000);
        graphics.m_280509_(renderBoxX, renderBoxY, renderBoxX + renderBoxW, renderBoxY + 1, 0xFF6B4A9C);
        graphics.m_280509_(renderBoxX, renderBoxY + renderBoxH - 1, renderBoxX + renderBoxW, renderBoxY + renderBoxH, 0xFF6B4A9C);
        graphics.m_280509_(renderBoxX, renderBoxY, renderBoxX + 1, renderBoxY + renderBoxH, 0xFF6B4A9C);
        graphics.m_280509_(renderBoxX + renderBoxW - 1, renderBoxY, renderBoxX + renderBoxW, renderBoxY + renderBoxH, 0xFF6B4A9C);

        int renderX = renderBoxX + renderBoxW / 2;
        int renderY = renderBoxY + renderBoxH - 10;
        int renderSize = 40;

        // A fresh entity is created from the registry id on every frame. Any exception falls back
        // to drawing the bracketed name inside the box. Entities that are not living draw nothing
        // in the box.
        try {
            ResourceLocation mobLoc = ResourceLocation.m_135820_(mobId);
            if (mobLoc != null) {
                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(mobLoc);
                if (entityType != null && Minecraft.m_91087_().f_91073_ != null) {
                    Entity entity = entityType.m_20615_(Minecraft.m_91087_().f_91073_);
                    if (entity instanceof LivingEntity living) {
                        // Fixed rotation values are written before drawing so each frame renders
                        // the same pose no matter what state the new entity starts in.
                        living.f_20885_ = 0f;
                        living.f_20886_ = 0f;

                        living.m_146922_(180f);
                        living.f_19859_ = 180f;
                        living.m_146926_(0f);
                        living.f_19860_ = 0f;
                        // JOML rotations of pi around Z and then around Y, passed with an identity
                        // camera orientation.
                        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI).rotateY((float) Math.PI);
                        Quaternionf cameraOrientation = new Quaternionf();
                        InventoryScreen.m_280432_(graphics, renderX, renderY, renderSize, rotation, cameraOrientation, living);
                    }
                }
            }
        } catch (Exception e) {
            graphics.m_280056_(this.f_96547_, "[" + mobName + "]", renderBoxX + 4, renderBoxY + renderBoxH/2, 0xFF7B5AAA, false);
        }

        // Mod filter toggle (top-right of left page)
        int bFilterX = lx + PAGE_WIDTH - 44;
        int bFilterY = ly + 15;
        graphics.m_280509_(bFilterX, bFilterY, bFilterX + 42, bFilterY + 12, bestiaryModFilter ? 0xFF3B2E7A : 0xFF3B215F);
        graphics.m_280509_(bFilterX, bFilterY, bFilterX + 42, bFilterY + 1, 0xFF2A1845);
        graphics.m_280509_(bFilterX, bFilterY + 11, bFilterX + 42, bFilterY + 12, 0xFF2A1845);
        graphics.m_280509_(bFilterX, bFilterY, bFilterX + 1, bFilterY + 12, 0xFF2A1845);
        graphics.m_280509_(bFilterX + 41, bFilterY, bFilterX + 42, bFilterY + 12, 0xFF2A1845);
        String bFilterLabel = bestiaryModFilter ? "MOD ON" : "MOD OFF";
        int bFilterLabelW = this.f_96547_.m_92895_(bFilterLabel);
        graphics.m_280056_(this.f_96547_, bFilterLabel, bFilterX + (42 - bFilterLabelW) / 2, bFilterY + 2, 0xFFE8D5FF, false);

        // Navigation arrows
        int arrowY = y + BOOK_HEIGHT - 14;
        if (bestiaryIndex > 0)
            graphics.m_280056_(this.f_96547_, "< Prev", lx + 2, arrowY, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, (bestiaryIndex + 1) + "/" + filteredMobs.size(), lx + PAGE_WIDTH/2 - 8, arrowY, 0xFF2A1845, false);
        if (bestiaryIndex < filteredMobs.size() - 1)
            graphics.m_280056_(this.f_96547_, "Next >", lx + PAGE_WIDTH - 36, arrowY, 0xFF2A1845, false);

        // ── Right page — stats & lore ──
        graphics.m_280056_(this.f_96547_, "— Field Notes —", rx + 2, ry, 0xFF2A1845, false);
        graphics.m_280509_(rx, ry + 10, rx + PAGE_WIDTH, ry + 11, 0xFF6B4A9C);

        int infoY = ry + 16;

        // Type
        String typeStr = isHostile ? "Hostile" : isPassive ? "Passive" : "Neutral";
        int typeColor = isHostile ? 0xFFCC2222 : isPassive ? 0xFF22AA22 : 0xFFCCAA22;
        graphics.m_280056_(this.f_96547_, "Type:", rx + 4, infoY, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, typeStr, rx + 4, infoY + 10, typeColor, false);
        infoY += 24;

        // First seen
        graphics.m_280056_(this.f_96547_, "First Spotted:", rx + 4, infoY, 0xFF2A1845, false);
        graphics.m_280056_(this.f_96547_, "Day " + day, rx + 4, infoY + 10, 0xFF7B5AAA, false);
        graphics.m_280056_(this.f_96547_, capitalize(biome), rx + 4, infoY + 20, 0xFF7B5AAA, false);
        infoY += 34;

        // Health, encounters and dimension appear only from tier 2 upward, and each block moves
        // infoY down so the next one stacks below it.
        if (tier >= 2) {
            // Divider
            graphics.m_280509_(rx, infoY, rx + PAGE_WIDTH, infoY + 1, 0xFF6B4A9C);
            infoY += 4;

            // Health
            graphics.m_280056_(this.f_96547_, "Health:", rx + 4, infoY, 0xFF2A1845, false);
            // Rounds hearts up while the hp figure is truncated, so 15.5 max health shows "8
            // hearts (15 hp)".
            int hearts = (int) Math.ceil(maxHealth / 2.0f);
            graphics.m_280056_(this.f_96547_, hearts + " hearts (" + (int)maxHealth + " hp)", rx + 4, infoY + 10, 0xFF7B5AAA, false);
            infoY += 24;

            // Encounters
            graphics.m_280056_(this.f_96547_, "Encounters:", rx + 4, infoY, 0xFF2A1845, false);
            graphics.m_280056_(this.f_96547_, "" + encounters, rx + 4, infoY + 10, 0xFF7B5AAA, false);
            infoY += 24;

            // Dimension
            if (mob.m_128441_("EncDim")) {
                String dim = formatMobName(mob.m_128461_("EncDim"));
                graphics.m_280056_(this.f_96547_, "Found in:", rx + 4, infoY, 0xFF2A1845, false);
                graphics.m_280056_(this.f_96547_, dim, rx + 4, infoY + 10, 0xFF7B5AAA, false);
                infoY += 24;
            }
        }

        if (tier >= 3) {
            graphics.m_280509_(rx, infoY, rx + PAGE_WIDTH, infoY + 1, 0xFF6B4A9C);
            infoY += 4;

            graphics.m_280056_(this.f_96547_, "Status: Fully Studied", rx + 4, infoY, 0xFF22AA22, false);
            infoY += 14;

            // Study progress (ticks studied / 600)
            int studyPct = Math.min(100, (mob.m_128451_("StudyTicks") * 100) / BestiaryTracker.STUDY_TICKS);
            graphics.m_280056_(this.f_96547_, "Study time: " + studyPct + "%", rx + 4, infoY, 0xFF7B5AAA, false);

        } else {
            // Show what is needed for next tier
            graphics.m_280509_(rx, infoY, rx + PAGE_WIDTH, infoY + 1, 0xFF6B4A9C);
            infoY += 4;
            if (tier == 1) {
                graphics.m_280056_(this.f_96547_, "Hit or be hit to", rx + 4, infoY, 0xFF888800, false);
                graphics.m_280056_(this.f_96547_, "reach Encountered.", rx + 4, infoY + 10, 0xFF888800, false);
            } else {
                int studyPct = Math.min(100, (mob.m_128451_("StudyTicks") * 100) / BestiaryTracker.STUDY_TICKS);
                graphics.m_280056_(this.f_96547_, "Study: " + studyPct + "% / 100%", rx + 4, infoY, 0xFF888800, false);
                // Study progress bar
                int barW = PAGE_WIDTH - 8;
                graphics.m_280509_(rx + 4, infoY + 12, rx + 4 + barW, infoY + 18, 0xFF3B215F);
                // Fill width is barW * pct / 100, so 50% of 122 gives 61 px.
                graphics.m_280509_(rx + 4, infoY + 12, rx + 4 + (barW * studyPct / 100), infoY + 18, 0xFFFFCC00);
            }
        }
    }

    /**
     * Drops everything up to the first colon, turns underscores into spaces and upper-cases the
     * first letter of each word. For example, "minecraft:cave_spider" becomes "Cave Spider". Empty
     * words from repeated underscores are skipped.
     */
    private String formatMobName(String id) {
        String path = id.contains(":") ? id.substring(id.indexOf(":") + 1) : id;
        String[] words = path.replace("_", " ").split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (!w.isEmpty()) {
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
            }
        }
        return sb.toString().trim();
    }

    /**
     * Returns null or empty input unchanged. Only the first character is changed, so "plains"
     * becomes "Plains".
     */
    private String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private void drawNotes(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        CompoundTag data = player.getPersistentData().m_128469_("selvitia_cache");
        ListTag notes = data.m_128437_("Notes", 8); // 8 = string type

        int lx = x + 6;
        int ly = y + 8;
        int rx = x + BOOK_WIDTH / 2 + 6;
        int ry = y + 8;

        // ── Left page — current note writing ──
        graphics.m_280056_(this.f_96547_, "Notes", lx + 8, ly, 0xFF2A1845, false);
        graphics.m_280509_(lx, ly + 10, lx + PAGE_WIDTH, ly + 11, 0xFF6B4A9C);

        // Note text area
        graphics.m_280509_(lx + 2, ly + 16, lx + PAGE_WIDTH - 2, ly + BOOK_HEIGHT - 30, 0x22000000);

        // Current note text, with a cursor while the screen has focus
        int textY = ly + 20;
        // Appends an underscore cursor before wrapping. Lines stop once textY passes ly+150, so
        // the tail of a long draft stays in currentNote but is not shown.
        for (String line : wrapText(currentNote + (this.m_93696_() ? "_" : ""), PAGE_WIDTH - 8)) {
            graphics.m_280056_(this.f_96547_, line, lx + 6, textY, 0xFF2A1845, false);
            textY += 10;
            if (textY > ly + BOOK_HEIGHT - 40) break;
        }

        // Save button
        int saveBtnY = y + BOOK_HEIGHT - 22;
        int saveBtnW = 44;
        int clearBtnW = 34;
        graphics.m_280509_(lx + 2, saveBtnY, lx + 2 + saveBtnW, saveBtnY + 12, 0xFF3B215F);
        graphics.m_280509_(lx + 2, saveBtnY, lx + 2 + saveBtnW, saveBtnY + 1, 0xFF2A1845);
        graphics.m_280509_(lx + 2, saveBtnY + 11, lx + 2 + saveBtnW, saveBtnY + 12, 0xFF2A1845);
        graphics.m_280509_(lx + 2, saveBtnY, lx + 3, saveBtnY + 12, 0xFF2A1845);
        graphics.m_280509_(lx + 1 + saveBtnW, saveBtnY, lx + 2 + saveBtnW, saveBtnY + 12, 0xFF2A1845);
        String saveLabel = "Save";
        graphics.m_280056_(this.f_96547_, saveLabel, lx + 2 + (saveBtnW - this.f_96547_.m_92895_(saveLabel)) / 2, saveBtnY + 2, 0xFFE8D5FF, false);

        // Clear button
        int clearX = lx + saveBtnW + 6;
        graphics.m_280509_(clearX, saveBtnY, clearX + clearBtnW, saveBtnY + 12, 0xFF3B215F);
        graphics.m_280509_(clearX, saveBtnY, clearX + clearBtnW, saveBtnY + 1, 0xFF2A1845);
        graphics.m_280509_(clearX, saveBtnY + 11, clearX + clearBtnW, saveBtnY + 12, 0xFF2A1845);
        graphics.m_280509_(clearX, saveBtnY, clearX + 1, saveBtnY + 12, 0xFF2A1845);
        graphics.m_280509_(clearX + clearBtnW - 1, saveBtnY, clearX + clearBtnW, saveBtnY + 12, 0xFF2A1845);
        String clearLabel = "Clear";
        graphics.m_280056_(this.f_96547_, clearLabel, clearX + (clearBtnW - this.f_96547_.m_92895_(clearLabel)) / 2, saveBtnY + 2, 0xFFE8D5FF, false);

        // ── Right page — saved notes ──
        graphics.m_280056_(this.f_96547_, "— Saved Notes —", rx + 2, ry, 0xFF2A1845, false);
        graphics.m_280509_(rx, ry + 10, rx + PAGE_WIDTH, ry + 11, 0xFF6B4A9C);

        if (notes.isEmpty()) {
            graphics.m_280056_(this.f_96547_, "No notes saved yet.", rx + 4, ry + 18, 0xFF7B5AAA, false);
        } else {
            // Shows at most eight notes at an 18 px pitch. Any later notes are neither drawn nor
            // clickable.
            for (int i = 0; i < Math.min(notes.size(), 8); i++) {
                String note = notes.m_128778_(i);
                int rowY = ry + 16 + i * 18;
                boolean hovered = mouseX >= rx && mouseX <= rx + PAGE_WIDTH
                        && mouseY >= rowY && mouseY <= rowY + 16;
                boolean sel = (i == selectedNote);
                if (sel) graphics.m_280509_(rx, rowY, rx + PAGE_WIDTH, rowY + 16, 0x44000000);
                else if (hovered) graphics.m_280509_(rx, rowY, rx + PAGE_WIDTH, rowY + 16, 0x22000000);

                // Note preview text
                String preview = note.length() > 18 ? note.substring(0, 18) + "..." : note;
                graphics.m_280056_(this.f_96547_, (i + 1) + ". " + preview, rx + 4, rowY + 4, 0xFF2A1845, false);

                // Delete button
                int delX = rx + PAGE_WIDTH - 14;
                graphics.m_280509_(delX, rowY + 2, delX + 12, rowY + 14, 0xFF4A2080);
                graphics.m_280056_(this.f_96547_, "X", delX + 3, rowY + 4, 0xFFFFFFFF, false);
            }
        }
    }

    private void drawComingSoon(GuiGraphics graphics, int x, int y, String name) {
        int cx = x + 70;
        int cy = y + BOOK_HEIGHT/2 - 10;
        graphics.m_280056_(this.f_96547_, name + " coming soon!", cx, cy, 0xFF7B5AAA, false);
    }

    /**
     * Same transformation as formatMobName: "minecraft:dark_forest" becomes "Dark Forest".
     */
    private String formatBiomeName(String biomeId) {
        String path = biomeId.contains(":") ? biomeId.substring(biomeId.indexOf(":") + 1) : biomeId;
        String[] words = path.replace("_", " ").split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (!w.isEmpty())
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * The width limit is divided by 0.7 because the text is drawn scaled down, so 38 px becomes 54
     * units. Characters are then removed until the name plus "." fits, and an empty result gives
     * just ".".
     */
    private String tinyBiomeName(String biomeId, int maxPx) {
        String name = formatBiomeName(biomeId);
        // Account for 0.7 scale — effective max width in scaled units
        int scaledMax = (int)(maxPx / 0.7f);
        if (this.f_96547_.m_92895_(name) <= scaledMax) return name;
        while (name.length() > 0 && this.f_96547_.m_92895_(name + ".") > scaledMax)
            name = name.substring(0, name.length() - 1);
        return name + ".";
    }

    private String shortBiomeName(String biomeId) {
        String name = formatBiomeName(biomeId);
        if (name.length() > 10) return name.substring(0, 9) + ".";
        return name;
    }

    /**
     * Splits on single spaces and fills each line until the next word would exceed maxWidth. A
     * word wider than the limit still gets its own line unbroken. Empty input yields an empty
     * list.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder current = new StringBuilder();
        for (String word : words) {
            String test = current.length() == 0 ? word : current + " " + word;
            if (this.f_96547_.m_92895_(test) > maxWidth) {
                if (current.length() > 0) lines.add(current.toString());
                current = new StringBuilder(word);
            } else {
                current = new StringBuilder(test);
            }
        }
        if (current.length() > 0) lines.add(current.toString());
        return lines;
    }

    /**
     * Text that already fits is returned unchanged. Otherwise characters are removed from the end
     * until the text plus "..." fits, and if even "..." is too wide, only "..." is returned.
     */
    private String truncate(String text, int maxWidth) {
        if (this.f_96547_.m_92895_(text) <= maxWidth) return text;
        while (text.length() > 0 && this.f_96547_.m_92895_(text + "...") > maxWidth)
            text = text.substring(0, text.length() - 1);
        return text + "...";
    }

    /**
     * Tabs are tested first and reset the page and event selection. Then each tab's branches run
     * in a fixed order, and anything that is not handled goes to super.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int x = (this.f_96543_ - BOOK_WIDTH) / 2;
        int y = (this.f_96544_ - BOOK_HEIGHT) / 2;
        int tabW = 36;
        for (int i = 0; i < TAB_LABELS.length; i++) {
            int tabX = x + 2 + i * (tabW + 2);
            int tabY = y - 14;
            // Edges are inclusive, so each tab accepts clicks across 37 px even though it is drawn
            // 36 px wide.
            if (mouseX >= tabX && mouseX <= tabX + tabW
                    && mouseY >= tabY && mouseY <= tabY + 16) {
                currentTab = i;
                currentPage = 0;
                selectedEvent = -1;
                return true;
            }
        }
        // Survival Log clicks
        if (currentTab == 0) {
            CompoundTag data = player.getPersistentData().m_128469_("selvitia_cache");
            ListTag events = data.m_128437_("Events", 10);
            int rx = x + BOOK_WIDTH / 2 + 6;
            int ry = y + 8;
            // Mirrors the row layout of drawSurvivalLog, so a click selects the same absolute
            // index that was drawn at that spot.
            int startIdx = currentPage * EVENTS_PER_PAGE;
            for (int i = 0; i < EVENTS_PER_PAGE; i++) {
                int idx = startIdx + i;
                if (idx >= events.size()) break;
                int rowY = ry + 16 + i * 22;
                if (mouseX >= rx && mouseX <= rx + PAGE_WIDTH
                        && mouseY >= rowY && mouseY <= rowY + 20) {
                    selectedEvent = idx;
                    return true;
                }
            }
            int totalPages = (int) Math.ceil((double) events.size() / EVENTS_PER_PAGE);
            int pageY = y + BOOK_HEIGHT - 14;
            // The Prev zone is rx to rx+50 and the Next zone is rx+90 to rx+130. Both clear the
            // event selection when the page changes.
            if (currentPage > 0 && mouseY >= pageY && mouseY <= pageY + 10
                    && mouseX >= rx && mouseX <= rx + 50) { currentPage--; selectedEvent = -1; return true; }
            if (currentPage < totalPages - 1 && mouseY >= pageY && mouseY <= pageY + 10
                    && mouseX >= rx + PAGE_WIDTH - 40 && mouseX <= rx + PAGE_WIDTH)
                { currentPage++; selectedEvent = -1; return true; }
        }

        // Compendium mod filter
        if (currentTab == 1) {
            int lx = x + 6;
            int ly = y + 8;
            int filterBtnX = lx + PAGE_WIDTH - 44;
            int filterBtnY = ly + 28;
            if (mouseX >= filterBtnX && mouseX <= filterBtnX + 42
                    && mouseY >= filterBtnY && mouseY <= filterBtnY + 12) {
                // Toggling keeps currentPage and selectedBiome, so the grid page stays where it
                // was.
                compendiumModFilter = !compendiumModFilter;
                return true;
            }
        }

        // Bestiary mod filter
        if (currentTab == 2) {
            int lx = x + 6;
            int ly = y + 8;
            int bFilterX = lx + PAGE_WIDTH - 44;
            int bFilterY = ly + 15;
            if (mouseX >= bFilterX && mouseX <= bFilterX + 42
                    && mouseY >= bFilterY && mouseY <= bFilterY + 12) {
                bestiaryModFilter = !bestiaryModFilter;
                // Reset because the index refers to the filtered list, whose size changes when the
                // filter flips.
                bestiaryIndex = 0;
                return true;
            }
        }

        // Notes tab clicks
        if (currentTab == 3) {
            CompoundTag data = player.getPersistentData().m_128469_("selvitia_cache");
            ListTag notes = data.m_128437_("Notes", 8);
            int lx = x + 6;
            int saveBtnY = y + BOOK_HEIGHT - 22;
            int saveBtnW = 44;
            int clearBtnW = 34;
            int clearX = lx + saveBtnW + 6;

            // Save button
            if (mouseX >= lx + 2 && mouseX <= lx + 2 + saveBtnW
                    && mouseY >= saveBtnY && mouseY <= saveBtnY + 12) {
                // Sends only non-blank trimmed text and clears the draft only after sending. The
                // saved list on the right is read from persistent data, not from this field.
                if (!currentNote.trim().isEmpty()) {
                    ChronicleNetwork.CHANNEL.sendToServer(new PacketSaveNote(currentNote.trim()));
                    currentNote = "";
                }
                return true;
            }

            // Clear button
            if (mouseX >= clearX && mouseX <= clearX + clearBtnW
                    && mouseY >= saveBtnY && mouseY <= saveBtnY + 12) {
                currentNote = "";
                return true;
            }

            // Delete saved note
            int rx = x + BOOK_WIDTH / 2 + 6;
            int ry = y + 8;
            for (int i = 0; i < Math.min(notes.size(), 8); i++) {
                int rowY = ry + 16 + i * 18;
                int delX = rx + PAGE_WIDTH - 14;
                if (mouseX >= delX && mouseX <= delX + 12
                        && mouseY >= rowY + 2 && mouseY <= rowY + 14) {
                    // A delete travels as a note packet whose text is "__DELETE__" followed by the
                    // index. The local selection then shifts, so deleting note 1 while note 3 is
                    // selected leaves note 2 selected.
                    ChronicleNetwork.CHANNEL.sendToServer(new PacketSaveNote("__DELETE__" + i));
                    if (selectedNote == i) selectedNote = -1;
                    else if (selectedNote > i) selectedNote--;
                    return true;
                }
            }

            // Click on saved note to load into editor
            for (int i = 0; i < Math.min(notes.size(), 8); i++) {
                int rowY = ry + 16 + i * 18;
                if (mouseX >= rx && mouseX <= rx + PAGE_WIDTH
                        && mouseY >= rowY && mouseY <= rowY + 16) {
                    currentNote = notes.m_128778_(i);
                    selectedNote = i;
                    return true;
                }
            }
        }

        // Bestiary pagination arrows
        if (currentTab == 2) {
            CompoundTag data = player.getPersistentData().m_128469_("selvitia_cache");
            ListTag mobs = data.m_128437_("Mobs", 10);
            int lx = x + 6;
            int arrowY = y + BOOK_HEIGHT - 14;
            if (bestiaryIndex > 0 && mouseY >= arrowY && mouseY <= arrowY + 10
                    && mouseX >= lx && mouseX <= lx + 50) { bestiaryIndex--; return true; }
            // Counts with the same filter as drawBestiary, so Next stops at the last entry that is
            // actually shown.
            long shownMobs = mobs.stream().filter(t -> !bestiaryModFilter
                    || !((CompoundTag) t).m_128461_("MobId").startsWith("minecraft:")).count();
            if (bestiaryIndex < shownMobs - 1 && mouseY >= arrowY && mouseY <= arrowY + 10
                    && mouseX >= lx + PAGE_WIDTH - 40 && mouseX <= lx + PAGE_WIDTH)
                { bestiaryIndex++; return true; }
        }

        // Compendium clicks
        if (currentTab == 1) {
            CompoundTag data = player.getPersistentData().m_128469_("selvitia_cache");
            ListTag biomes = data.m_128437_("DiscoveredBiomes", 10);
            int rx = x + BOOK_WIDTH / 2 + 6;
            int ry = y + 8;
            int cols = 3;
            int cellW = (PAGE_WIDTH - 4) / cols;
            int cellH = 20;
            int rows = 7;
            int startIdx = currentPage * (cols * rows);
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    int idx = startIdx + row * cols + col;
                    int cx = rx + col * cellW;
                    int cy = ry + 14 + row * cellH;
                    // Only cells holding a stored biome can be selected. Clicks on "???" or empty
                    // cells fall through to the page arrows.
                    if (idx < biomes.size() && mouseX >= cx && mouseX <= cx + cellW - 2
                            && mouseY >= cy && mouseY <= cy + cellH - 2) {
                        selectedBiome = idx;
                        return true;
                    }
                }
            }
            // Pagination
            Minecraft mc = Minecraft.m_91087_();
            // Recomputes the filtered registry total exactly as the draw does, so the arrow bounds
            // match the displayed "n/total".
            int totalBiomes = mc.f_91073_ != null
                ? (int) mc.f_91073_.m_9598_().m_175515_(Registries.f_256952_).m_214010_().stream()
                    .filter(k -> !compendiumModFilter || !k.m_135782_().toString().startsWith("minecraft:")).count()
                : 0;
            int totalPages = (int) Math.ceil((double) totalBiomes / (cols * rows));
            int pageY = y + BOOK_HEIGHT - 14;
            if (currentPage > 0 && mouseY >= pageY && mouseY <= pageY + 10
                    && mouseX >= rx && mouseX <= rx + 50) { currentPage--; return true; }
            if (currentPage < totalPages - 1 && mouseY >= pageY && mouseY <= pageY + 10
                    && mouseX >= rx + PAGE_WIDTH - 40 && mouseX <= rx + PAGE_WIDTH)
                { currentPage++; return true; }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (currentTab == 3) {
            if (currentNote.length() < 200) currentNote += c;
            return true;
        }
        return super.m_5534_(c, modifiers);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only this key code on the Notes tab removes the last character, and only when the draft
        // is non-empty. Every other key goes to super.
        if (currentTab == 3 && keyCode == 259 && !currentNote.isEmpty()) {
            currentNote = currentNote.substring(0, currentNote.length() - 1);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Returns false unconditionally.
     */
    @Override
    public boolean m_7043_() { return false; }
}
