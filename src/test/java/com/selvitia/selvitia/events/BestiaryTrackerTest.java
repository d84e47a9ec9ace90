/*
 * Checks the bestiary tiers in the client copy: 1 when a mob is seen within 48 blocks, 2 after a
 * hit in either direction, and 3 after 600 ticks of study.
 */
package com.selvitia.selvitia.events;

import com.selvitia.selvitia.GameTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

class BestiaryTrackerTest extends GameTest {

    @Test
    void mobsAreSpottedWithin48BlocksEncounteredByAHitEitherWayAndStudiedAfter600Ticks() {
        Monster zombie = EntityType.ZOMBIE.spawn(overworld, 40, 64, 0);
        EntityType.ZOMBIE.spawn(overworld, 41, 64, 0); // a second zombie adds no study time
        // Sixty blocks away, beyond the 48-block range, so the cow is never spotted.
        Animal cow = EntityType.COW.spawn(overworld, 0, 64, 60);
        mc.tick(40);
        assertEquals(1, mob("minecraft:zombie").m_128451_("Tier"));
        assertNull(mob("minecraft:cow"));

        player.hurt(new DamageSource(new DamageType("mob"), zombie), 1);
        // The player hitting the cow counts as an encounter too, even for a mob never spotted.
        cow.hurt(new DamageSource(new DamageType("player"), player), 1);
        mc.tick(60);
        for (String id : List.of("minecraft:zombie", "minecraft:cow")) {
            assertEquals(2, mob(id).m_128451_("Tier"));
            assertEquals("minecraft:overworld", mob(id).m_128461_("EncDim"));
            assertEquals(1, mob(id).m_128451_("Encounters"));
        }
        mc.tick(400);
        // 40 + 60 + 400 = 500 ticks leave tier 2 and 600 reach tier 3; had both zombies added
        // time, tier 3 would come by 300.
        assertEquals(2, mob("minecraft:zombie").m_128451_("Tier"));
        mc.tick(100);
        assertEquals(3, mob("minecraft:zombie").m_128451_("Tier"));
        // The cow, out of range, gains no study time.
        assertEquals(2, mob("minecraft:cow").m_128451_("Tier"));
    }

    private CompoundTag mob(String id) {
        ListTag mobs = clientCopy().m_128437_("Mobs", 10);
        for (int i = 0; i < mobs.size(); i++) {
            if (mobs.m_128728_(i).m_128461_("MobId").equals(id)) return mobs.m_128728_(i);
        }
        return null;
    }
}
