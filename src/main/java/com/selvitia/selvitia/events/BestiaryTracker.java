/*
 * Builds a bestiary for each player in ChronicleData's "Mobs" list, with three tiers for each mob
 * type. Tier 1 is set when the type is first seen in a scan every 40 ticks. Tier 2 is set when the
 * player hurts, or is hurt by, that type. Tier 3 is reached after 600 accumulated study ticks.
 * Each type has one compound entry, found by a linear search on "MobId", and every helper edits
 * that entry in place. New entries and tier changes to 2 or 3 send PacketSyncChronicle to the
 * player straight away.
 */
package com.selvitia.selvitia.events;

import com.selvitia.selvitia.data.ChronicleData;
import com.selvitia.selvitia.network.PacketSyncChronicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "selvitia")
public class BestiaryTracker {

    public static final int STUDY_TICKS = 600; // 30 seconds of nearby study
    private static final int SPOT_RANGE = 48;   // blocks to "spot" a mob

    @SubscribeEvent
    public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Scanning only when m_46467_ is a multiple of 40 matches the 40 study ticks credited per
        // scan below.
        if (player.m_9236_().m_46467_() % 40 != 0) return; // every 2 seconds

        ChronicleData data = ChronicleData.get(serverLevel);

        // Scan nearby mobs; study time counts once per mob type each scan
        java.util.Set<String> studied = new java.util.HashSet<>();
        // Inflating the player's bounding box by 48 gives a cube, so mobs near the corners up to
        // about 83 blocks away still count.
        AABB box = player.m_20191_().m_82400_(SPOT_RANGE);
        player.m_9236_().m_6443_(
                net.minecraft.world.entity.Mob.class, box,
                e -> true
        ).forEach(mob -> {
            String mobId = getMobId(mob);
            if (mobId == null) return;

            // Tier 1 — spotted
            if (!hasMob(data, player.m_20148_(), mobId)) {
                // The entry is created before the study branch below, because addStudyTime and
                // setTier do nothing when no entry exists.
                recordMob(data, player, mob, mobId, 1);
                PacketSyncChronicle.sendToPlayer(player); // force immediate sync on new discovery
            }

            // Tier 3 — studying (within 48 blocks)
            if (getTier(data, player.m_20148_(), mobId) < 3 && studied.add(mobId)) {
                // The studied set in the condition gives a type 40 ticks once per scan, so five
                // nearby zombies still add only 40.
                addStudyTime(data, player.m_20148_(), mobId, 40);

                // At 40 per scan, a type reaches 600 on its fifteenth credited scan. Because the
                // check is only for tier below 3, a type can go straight from tier 1 to tier 3 and
                // skip tier 2.
                if (getStudyTime(data, player.m_20148_(), mobId) >= STUDY_TICKS) {
                    setTier(data, player.m_20148_(), mobId, 3);
                    PacketSyncChronicle.sendToPlayer(player); // force immediate sync on tier upgrade
                }
            }
        });
    }

    @SubscribeEvent
    public static void onHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        // Both directions count: a player hurt by a mob, and a mob hurt by a player, where the
        // other party is the damage source's m_7639_ entity.
        if (event.getEntity() instanceof ServerPlayer player) {
            Entity attacker = event.getSource().m_7639_();
            if (attacker instanceof net.minecraft.world.entity.Mob mob) {
                upgradeToEncountered(player, mob);
            }
        } else if (event.getEntity() instanceof net.minecraft.world.entity.Mob mob) {
            Entity attacker = event.getSource().m_7639_();
            if (attacker instanceof ServerPlayer player) {
                upgradeToEncountered(player, mob);
            }
        }
    }

    private static void upgradeToEncountered(ServerPlayer player, net.minecraft.world.entity.Mob mob) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        ChronicleData data = ChronicleData.get(serverLevel);
        String mobId = getMobId(mob);
        if (mobId == null) return;

        // Recording first guarantees that the tier and counter updates below find an entry.
        if (!hasMob(data, player.m_20148_(), mobId)) {
            recordMob(data, player, mob, mobId, 1);
        }
        // This only raises tier 0 or 1 to 2 and never lowers tier 3. The encounter location is
        // therefore written only on that first upgrade.
        if (getTier(data, player.m_20148_(), mobId) < 2) {
            setTier(data, player.m_20148_(), mobId, 2);
            // Store encounter location
            CompoundTag mobData = getMobData(data, player.m_20148_(), mobId);
            if (mobData != null) {
                mobData.m_128405_("EncX", (int) player.m_20185_());
                mobData.m_128405_("EncY", (int) player.m_20186_());
                mobData.m_128405_("EncZ", (int) player.m_20189_());
                mobData.m_128359_("EncDim", player.m_9236_().m_46472_().m_135782_().toString());
            }
            data.m_77762_();
            PacketSyncChronicle.sendToPlayer(player);
        }
        // Always increment encounter counter
        CompoundTag mobData = getMobData(data, player.m_20148_(), mobId);
        // The counter rises on every hurt event, so a fight with several hits adds several
        // encounters.
        if (mobData != null) {
            mobData.m_128405_("Encounters", mobData.m_128451_("Encounters") + 1);
            data.m_77762_();
        }
    }

    private static void recordMob(ChronicleData data, ServerPlayer player,
                                  net.minecraft.world.entity.Mob mob, String mobId, int tier) {
        CompoundTag playerData = data.getPlayerData(player.m_20148_());
        // Type 10 selects compound tags. When "Mobs" is missing a detached empty list comes back,
        // which is why the list is stored again after adding.
        ListTag mobs = playerData.m_128437_("Mobs", 10);

        CompoundTag entry = new CompoundTag();
        entry.m_128359_("MobId", mobId);
        entry.m_128405_("Tier", tier);
        // Day is m_46468_ / 24000 + 1, so a value of 30000 gives day 2.
        entry.m_128356_("Day", player.m_9236_().m_46468_() / 24000 + 1);
        entry.m_128405_("X", (int) player.m_20185_());
        entry.m_128405_("Y", (int) player.m_20186_());
        entry.m_128405_("Z", (int) player.m_20189_());
        entry.m_128359_("Biome", getBiomeName(player));
        entry.m_128359_("Dim", player.m_9236_().m_46472_().m_135782_().toString());
        // Mob stats
        entry.m_128350_("MaxHealth", mob.m_21233_());
        // Both flags can be false for a mob that is neither Enemy nor Animal.
        entry.m_128379_("IsHostile", mob instanceof net.minecraft.world.entity.monster.Enemy);
        entry.m_128379_("IsPassive", mob instanceof net.minecraft.world.entity.animal.Animal);
        entry.m_128405_("StudyTicks", 0);
        entry.m_128405_("Encounters", 0);

        mobs.add(entry);
        playerData.m_128365_("Mobs", mobs);
        data.m_77762_();
    }

    private static boolean hasMob(ChronicleData data, java.util.UUID uuid, String mobId) {
        return getMobData(data, uuid, mobId) != null;
    }

    private static CompoundTag getMobData(ChronicleData data, java.util.UUID uuid, String mobId) {
        // Because recordMob is only called after hasMob fails, each id has at most one entry and
        // the first match is the only one.
        ListTag mobs = data.getPlayerData(uuid).m_128437_("Mobs", 10);
        for (int i = 0; i < mobs.size(); i++) {
            CompoundTag entry = mobs.m_128728_(i);
            if (entry.m_128461_("MobId").equals(mobId)) return entry;
        }
        return null;
    }

    private static int getTier(ChronicleData data, java.util.UUID uuid, String mobId) {
        CompoundTag mob = getMobData(data, uuid, mobId);
        // A tier of 0 means the type has no entry yet.
        return mob != null ? mob.m_128451_("Tier") : 0;
    }

    private static void setTier(ChronicleData data, java.util.UUID uuid, String mobId, int tier) {
        CompoundTag mob = getMobData(data, uuid, mobId);
        if (mob != null) {
            mob.m_128405_("Tier", tier);
            data.m_77762_();
        }
    }

    private static void addStudyTime(ChronicleData data, java.util.UUID uuid, String mobId, int ticks) {
        CompoundTag mob = getMobData(data, uuid, mobId);
        if (mob != null) {
            mob.m_128405_("StudyTicks", mob.m_128451_("StudyTicks") + ticks);
            data.m_77762_();
        }
    }

    private static int getStudyTime(ChronicleData data, java.util.UUID uuid, String mobId) {
        CompoundTag mob = getMobData(data, uuid, mobId);
        return mob != null ? mob.m_128451_("StudyTicks") : 0;
    }

    private static String getMobId(net.minecraft.world.entity.Mob mob) {
        ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        return key != null ? key.toString() : null;
    }

    private static String getBiomeName(ServerPlayer player) {
        // The name is the biome key's path with underscores turned into spaces, for example
        // "dark_forest" becomes "dark forest". The namespace is dropped, and "Unknown" is used
        // when the holder has no key.
        return player.m_9236_().m_204166_(player.m_20183_())
                .m_203543_()
                .map(k -> k.m_135782_().m_135815_().replace("_", " "))
                .orElse("Unknown");
    }
}
