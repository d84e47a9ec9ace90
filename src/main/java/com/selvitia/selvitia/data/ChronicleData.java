/*
 * Stores chronicle state for each player as a single CompoundTag keyed by UUID, saved under
 * "selvitia_data". The trackers read and write these tags directly through getPlayerData, so every
 * change has to be followed by m_77762_, as each helper here does. Saving and loading both go
 * through a "Players" compound whose keys are UUID strings.
 */
package com.selvitia.selvitia.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ChronicleData extends SavedData {
    private static final String DATA_NAME = "selvitia_data";
    private static final int MAX_EVENTS = 50;

    private final Map<UUID, CompoundTag> playerData = new HashMap<>();

    /**
     * The lookup goes through the server's m_129783_() level, not the level passed in, so the
     * argument is only used to reach the server.
     */
    public static ChronicleData get(ServerLevel level) {
        return level.m_7654_().m_129783_()
                .m_8895_()
                .m_164861_(ChronicleData::load, ChronicleData::new, DATA_NAME);
    }

    public static ChronicleData load(CompoundTag tag) {
        ChronicleData data = new ChronicleData();
        CompoundTag players = tag.m_128469_("Players");
        for (String key : players.m_128431_()) {
            // UUID.fromString throws on a key that is not a UUID, and that aborts the whole load.
            data.playerData.put(UUID.fromString(key), players.m_128469_(key));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        // The live per-player tags are written into the save tag directly, without copying.
        playerData.forEach((uuid, data) -> players.m_128365_(uuid.toString(), data));
        tag.m_128365_("Players", players);
        return tag;
    }

    public CompoundTag getPlayerData(UUID uuid) {
        // Any first access for a UUID, including a read such as getDeaths, creates and keeps an
        // empty tag.
        return playerData.computeIfAbsent(uuid, k -> new CompoundTag());
    }

    public void addEvent(UUID uuid, String type, String description, long day, int x, int y, int z) {
        CompoundTag data = getPlayerData(uuid);
        ListTag events = data.m_128437_("Events", 10);

        CompoundTag entry = new CompoundTag();
        entry.m_128359_("Type", type);
        entry.m_128359_("Description", description);
        entry.m_128356_("Day", day);
        entry.m_128405_("X", x);
        entry.m_128405_("Y", y);
        entry.m_128405_("Z", z);

        ListTag newEvents = new ListTag();
        newEvents.add(entry);
        // The newest entry goes first, followed by at most 49 older ones. With 50 existing events,
        // old entries 0 to 48 are kept and the oldest is dropped.
        for (int i = 0; i < Math.min(events.size(), MAX_EVENTS - 1); i++) {
            newEvents.add(events.get(i));
        }
        data.m_128365_("Events", newEvents);
        m_77762_();
    }

    public boolean hasLogged(UUID uuid, String key) {
        return getPlayerData(uuid).m_128471_("logged_" + key);
    }

    public void setLogged(UUID uuid, String key) {
        getPlayerData(uuid).m_128379_("logged_" + key, true);
        m_77762_();
    }

    public void incrementDeaths(UUID uuid) {
        CompoundTag data = getPlayerData(uuid);
        // A missing "Deaths" reads as 0, so the first increment stores 1.
        data.m_128405_("Deaths", data.m_128451_("Deaths") + 1);
        m_77762_();
    }

    public int getDeaths(UUID uuid) {
        return getPlayerData(uuid).m_128451_("Deaths");
    }

    public void addDarkTicks(UUID uuid, long amount) {
        CompoundTag data = getPlayerData(uuid);
        data.m_128356_("DarkTicks", data.m_128454_("DarkTicks") + amount);
        m_77762_();
    }

    public void resetDarkTicks(UUID uuid) {
        getPlayerData(uuid).m_128356_("DarkTicks", 0L);
        m_77762_();
    }

    public long getDarkTicks(UUID uuid) {
        return getPlayerData(uuid).m_128454_("DarkTicks");
    }
}
