/*
 * Checks that the chronicle saved with the world comes back when the world is opened again, and
 * that the event log keeps only the newest 50 entries, newest first.
 */
package com.selvitia.selvitia.data;

import com.selvitia.selvitia.GameTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

import org.junit.jupiter.api.Test;

class ChronicleDataTest extends GameTest {

    @Test
    void chronicleSurvivesTheWorldBeingSavedAndOpenedAgain() {
        UUID id = player.m_20148_();
        ChronicleData data = ChronicleData.get(overworld);
        data.addEvent(id, "death", "Killed by Zombie", 3, 1, 64, -2);
        data.incrementDeaths(id);
        data.setLogged(id, "first_sleep");
        ListTag notes = data.getPlayerData(id).m_128437_("Notes", 8);
        notes.add(StringTag.m_129297_("Cave to the north"));
        // The list is put back because getList hands out a new empty list when Notes is missing.
        data.getPlayerData(id).m_128365_("Notes", notes);

        mc.disconnect();
        // Disconnecting saves the world, and reopening the same folder must load the chronicle
        // again.
        mc.openWorld(world);

        ChronicleData reopened = ChronicleData.get(mc.server.m_129783_());
        assertNotSame(data, reopened);
        CompoundTag event = reopened.getPlayerData(id).m_128437_("Events", 10).m_128728_(0);
        assertEquals("Killed by Zombie", event.m_128461_("Description"));
        // Day is stored as a long.
        assertEquals(3L, event.m_128454_("Day"));
        assertEquals(-2, event.m_128451_("Z"));
        assertEquals(1, reopened.getDeaths(id));
        assertTrue(reopened.hasLogged(id, "first_sleep"));
        assertEquals("Cave to the north", reopened.getPlayerData(id).m_128437_("Notes", 8).m_128778_(0));
    }

    @Test
    void eventsAreKeptNewestFirstAndOnlyTheLast50() {
        UUID id = player.m_20148_();
        ChronicleData data = ChronicleData.get(overworld);
        for (int i = 1; i <= 55; i++) data.addEvent(id, "milestone", "Event " + i, 1, 0, 64, 0);

        ListTag events = data.getPlayerData(id).m_128437_("Events", 10);
        assertEquals(50, events.size());
        assertEquals("Event 55", events.m_128728_(0).m_128461_("Description"));
        // 55 are added against a cap of 50: index 0 is Event 55 and index 49 is Event 6, so Events
        // 1 to 5 are dropped.
        assertEquals("Event 6", events.m_128728_(49).m_128461_("Description"));
    }
}
