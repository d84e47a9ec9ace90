/*
 * Checks that a new biome is recorded once with its day and place and reaches the client copy.
 */
package com.selvitia.selvitia.events;

import com.selvitia.selvitia.GameTest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

import org.junit.jupiter.api.Test;

class BiomeTrackerTest extends GameTest {

    @Test
    void newBiomeIsRecordedOnceWithItsDayAndPlaceAndReachesTheClient() {
        // Four full days in, the day is recorded as 5.
        mc.server.dayTime = 4 * 24000;
        player.moveTo(10.7, 70, -3.2);
        mc.tick(20);

        ListTag biomes = clientCopy().m_128437_("DiscoveredBiomes", 10);
        assertEquals(1, biomes.size());
        CompoundTag plains = biomes.m_128728_(0);
        assertEquals("minecraft:plains", plains.m_128461_("BiomeId"));
        assertEquals(5L, plains.m_128454_("Day"));
        // 10.7 and -3.2 are expected as 10 and -3.
        assertEquals(List.of(10, 70, -3), List.of(plains.m_128451_("X"), plains.m_128451_("Y"), plains.m_128451_("Z")));
        mc.tick(100);
        // A hundred more ticks in plains add no second entry.
        assertEquals(1, clientCopy().m_128437_("DiscoveredBiomes", 10).size());
    }
}
