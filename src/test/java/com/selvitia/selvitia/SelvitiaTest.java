/*
 * End-to-end checks that the loaded mod syncs discoveries to the client, stores notes sent over
 * its channel, and opens and closes the Chronicle by key.
 */
package com.selvitia.selvitia;

import com.selvitia.selvitia.client.ChronicleScreen;
import com.selvitia.selvitia.data.ChronicleData;
import com.selvitia.selvitia.network.ChronicleNetwork;
import com.selvitia.selvitia.network.PacketSaveNote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SelvitiaTest extends GameTest {

    @Test
    void loadedModSendsDiscoveriesToTheClientAndStoresNotesFromIt() {
        // Twenty ticks are enough for the spawn biome to reach the client copy.
        mc.tick(20);
        assertEquals("minecraft:plains",
                clientCopy().m_128437_("DiscoveredBiomes", 10).m_128728_(0).m_128461_("BiomeId"));

        // The note is read back with no tick in between, so the server must store it as the packet
        // is sent.
        ChronicleNetwork.CHANNEL.sendToServer(new PacketSaveNote("First entry"));
        assertEquals("First entry",
                ChronicleData.get(overworld).getPlayerData(player.m_20148_()).m_128437_("Notes", 8).m_128778_(0));
    }

    @Test
    void chronicleKeyOpensTheChronicleAndEscapeClosesIt() {
        openChronicle();
        assertInstanceOf(ChronicleScreen.class, mc.screen);
        assertTrue(shown().contains("Survival Log"));

        // 256 is the Escape key code.
        mc.pressKey(256);
        assertNull(mc.screen);
    }
}
