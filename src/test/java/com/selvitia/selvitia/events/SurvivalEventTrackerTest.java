/*
 * Checks the survival log: deaths, near deaths, survived explosions, falls, first sleep, first
 * night, dimensions, first rides and long darkness, each logged newest first and once where it
 * should be, plus the resync of the whole chronicle to a new local player.
 */
package com.selvitia.selvitia.events;

import com.selvitia.selvitia.GameTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class SurvivalEventTrackerTest extends GameTest {

    @Test
    void deathsNearDeathsAndSurvivedExplosionsAreLogged() {
        Monster zombie = EntityType.ZOMBIE.spawn(overworld, 2, 64, 0);
        DamageSource bite = new DamageSource(new DamageType("mob"), zombie);
        DamageSource explosion = new DamageSource(new DamageType("explosion"), null);
        player.hurt(bite, 17); // 20 to 3: below 20%
        player.hurt(bite, 1); // 3 to 2: was below already
        // The expected log has a single explosion entry for these two hits.
        player.hurt(explosion, 1);
        player.hurt(explosion, 0.5F);
        // This bite kills, logging the zombie as the killer.
        player.hurt(bite, 5);
        player.respawn();
        player.hurt(new DamageSource(new DamageType("lava"), null), 20);
        mc.tick(100);

        assertEquals(List.of("Killed by Lava", "Killed by Zombie", "Survived an explosion from an Explosion",
                "Nearly killed by Zombie"), events());
        assertEquals(2, clientCopy().m_128451_("Deaths"));
    }

    @Test
    void armourIsTakenOffBeforeTheNearDeathAndExplosionRules() {
        Monster zombie = EntityType.ZOMBIE.spawn(overworld, 2, 64, 0);
        player.armor = 20; // takes 80% off
        player.hurt(new DamageSource(new DamageType("explosion"), null), 25); // 20 to 15
        // Near death is judged after armour: 60 raw would kill, but 12 leaves 3, under 4, which is
        // 20% of 20.
        player.hurt(new DamageSource(new DamageType("mob"), zombie), 60); // 15 to 3
        mc.tick(100);

        assertEquals(List.of("Nearly killed by Zombie", "Survived an explosion from an Explosion"), events());
    }

    @Test
    void fallsFirstSleepFirstNightNewDimensionsAndFirstRidesAreLoggedOnce() {
        player.fall(5.9F);
        // 5.9 blocks is not logged and 6 is, so 6 is the least fall that is logged.
        player.fall(6);
        player.sleepInBed();
        player.sleepInBed();
        Animal horse = EntityType.HORSE.spawn(overworld, 1, 64, 0);
        player.startRiding(horse);
        player.startRiding(horse);
        player.changeDimension(mc.server.nether);
        player.changeDimension(overworld);
        // Going back to the Nether logs nothing new; each dimension is logged once.
        player.changeDimension(mc.server.nether);
        mc.server.dayTime = 24000;
        mc.disconnect();
        mc.openWorld(world);
        mc.disconnect();
        // Two reloads after the first day log the first night only once.
        mc.openWorld(world);
        mc.tick(100);

        assertEquals(List.of("Survived the first night!", "Entered dimension: Overworld",
                "Entered dimension: The Nether", "Rode a Horse for the first time",
                "Slept in a bed for the first time", "Survived a fall of 6 blocks"), events());
    }

    @Test
    void sixHundredTicksInCompleteDarknessAreLoggedUnlessLightBreaksTheRun() {
        BlockPos feet = player.m_20183_();
        overworld.setLight(feet, 0);
        mc.tick(300);
        overworld.setLight(feet, 15);
        mc.tick(1);
        overworld.setLight(feet, 0);
        // The light tick restarts the count: 599 dark ticks fall one short of 600, and the earlier
        // 300 no longer count.
        mc.tick(599);
        assertFalse(events().contains("Spent time in complete darkness"));

        mc.tick(100);
        assertTrue(events().contains("Spent time in complete darkness"));
    }

    @Test
    void newLocalPlayerGetsTheWholeChronicleBackWithin100Ticks() {
        EntityType.ZOMBIE.spawn(overworld, 2, 64, 0);
        mc.tick(40);
        player.hurt(new DamageSource(new DamageType("lava"), null), 20);
        player.respawn();
        // Death and respawn give a new local player whose client copy starts empty.
        assertTrue(clientCopy().m_128431_().isEmpty());

        // Within 100 ticks the whole chronicle comes back, biome and mob included.
        mc.tick(100);
        assertEquals(1, clientCopy().m_128451_("Deaths"));
        assertEquals(List.of("Killed by Lava"), events());
        assertEquals(1, clientCopy().m_128437_("DiscoveredBiomes", 10).size());
        assertEquals(1, clientCopy().m_128437_("Mobs", 10).size());
    }
}
