/*
 * Drives the Chronicle screen through its Log, World, Beast and Notes tabs by clicking drawn text
 * and typing, and checks what each frame draws against the data set up on the server.
 */
package com.selvitia.selvitia.client;

import com.selvitia.selvitia.GameTest;
import com.selvitia.selvitia.data.ChronicleData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class ChronicleScreenTest extends GameTest {

    @Test
    void logTabShowsDaysDeathsAndEventsNewestFirstSixToAPage() {
        ChronicleData data = ChronicleData.get(overworld);
        // Event i gets day i at X i, Y 64, Z -i, so Event 5 later shows Day 5 and X:5 Y:64 Z:-5.
        for (int i = 1; i <= 7; i++) data.addEvent(player.m_20148_(), "milestone", "Event " + i, i, i, 64, -i);
        data.incrementDeaths(player.m_20148_());
        // 48000 ticks is two full days; the log counts days from 1, so it shows 3.
        mc.server.dayTime = 2 * 24000;
        mc.tick(100);
        openChronicle();

        List<String> log = shown();
        assertEquals("3", log.get(log.indexOf("Days Survived:") + 1));
        assertEquals("1", log.get(log.indexOf("Total Deaths:") + 1));
        // Newest first and six to a page, so seven events leave only Event 1 for page two.
        assertEquals(List.of("Event 7", "Event 6", "Event 5", "Event 4", "Event 3", "Event 2"), eventRows(log));
        clickOn("Next >");
        assertEquals(List.of("Event 1"), eventRows(shown()));
        clickOn("< Prev");
        clickOn("Event 5");
        List<String> detail = shown();
        assertTrue(detail.contains("— Detail —"));
        assertEquals(2, Collections.frequency(detail, "Day 5"));
        assertTrue(detail.contains("X:5 Y:64 Z:-5"));
    }

    @Test
    void worldTabCountsBiomesFiltersThoseOfModsAndShowsTheOneClicked() {
        overworld.setBiome(100, "wildlands:amber_grove");
        mc.tick(20);
        player.moveTo(150, 70, 8);
        mc.tick(20);
        openChronicle();
        clickOn("World");

        // Two biomes are found, plains at spawn and the modded grove, whose long name is cut to
        // Amber Gr.
        assertTrue(shown().containsAll(List.of("Biomes: 2/12", "Plains", "Amber Gr.", "???")));
        clickOn("MOD OFF");
        // MOD OFF keeps only modded biomes, so the count becomes 1/1 and the button flips to MOD
        // ON.
        assertTrue(shown().containsAll(List.of("Biomes: 1/1", "MOD ON")));
        clickOn("MOD ON");
        clickOn("Amber Gr.");
        // The detail page gives the full name, the day found and the place, with Z on its own
        // line.
        assertTrue(shown().containsAll(List.of("Amber Grove", "Day 1", "X:150 Y:70", "Z:8", "No photo yet.")));
    }

    @Test
    void beastTabShowsEachMobsTierTypeAndDayWithFilterAndPaging() {
        Monster zombie = EntityType.ZOMBIE.spawn(overworld, 5, 64, 0);
        EntityType.COW.spawn(overworld, -5, 64, 0);
        EntityType.EMBER_WISP.spawn(overworld, 0, 64, 5);
        mc.tick(40);
        openChronicle();
        clickOn("Beast");

        List<String> zombiePage = shown();
        // A mob that has only been seen stays at Spotted, so no encounter lines are drawn yet.
        assertTrue(zombiePage.containsAll(List.of("Zombie", "Spotted", "Hostile", "Day 1", "1/3")));
        assertFalse(zombiePage.contains("Encounters:"));
        // Frames are drawn with no tick after the hit, so the hit alone must bring the page to
        // Encountered.
        player.hurt(new DamageSource(new DamageType("mob"), zombie), 1);
        assertTrue(shown().containsAll(List.of("Encountered", "Encounters:", "Found in:", "Overworld")));
        clickOn("Next >");
        assertTrue(shown().containsAll(List.of("Cow", "Passive", "2/3")));
        clickOn("Next >");
        assertTrue(shown().containsAll(List.of("Ember Wisp", "Neutral", "3/3")));
        clickOn("< Prev");
        assertTrue(shown().contains("Cow"));
        clickOn("MOD OFF");
        assertTrue(shown().containsAll(List.of("Ember Wisp", "1/1", "MOD ON")));
    }

    @Test
    void notesTabWritesSavesLoadsClearsAndDeletesNotes() {
        openChronicle();
        clickOn("Notes");
        type("Hello");
        // 259 is Backspace, which drops the last letter; the editor's text is drawn with a
        // trailing underscore.
        mc.pressKey(259);
        assertTrue(shown().contains("Hell_"));

        clickOn("Save");
        assertEquals(List.of("Hell"), serverNotes());
        // Saving numbers the note in the list and empties the editor.
        assertTrue(shown().containsAll(List.of("1. Hell", "_")));
        type("   ");
        clickOn("Save");
        // Text of spaces only is not saved.
        assertEquals(List.of("Hell"), serverNotes());
        type("draft");
        clickOn("Clear");
        assertTrue(shown().stream().noneMatch(s -> s.contains("draft")));
        clickOn("1. Hell");
        // Clicking a saved note loads it back into the editor.
        assertTrue(shown().contains("Hell_"));
        clickOn("X");
        assertEquals(List.of(), serverNotes());
        assertTrue(shown().contains("No notes saved yet."));
    }

    private static List<String> eventRows(List<String> shown) {
        return shown.stream().filter(s -> s.startsWith("Event ")).toList();
    }

    /**
     * 8 is the NBT string type, so this reads the server's notes as plain strings.
     */
    private List<String> serverNotes() {
        ListTag notes = ChronicleData.get(overworld).getPlayerData(player.m_20148_()).m_128437_("Notes", 8);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < notes.size(); i++) texts.add(notes.m_128778_(i));
        return texts;
    }
}
