/*
 * Turns server-side player events into chronicle entries kept in ChronicleData, keyed by the
 * player's m_20148_ id. Most handlers return early unless the entity is a ServerPlayer, then take
 * the ChronicleData for that player's level. One-off milestones go through addEventOnce, which
 * records a key before writing, so a key can produce an entry only once per player. Repeatable
 * entries (deaths, near deaths, long falls) go through addEvent, which stamps the current day and
 * the player's truncated coordinates. The tick handler also counts ticks at light 0 and pushes a
 * sync packet to the player every 100 level ticks.
 */
package com.selvitia.selvitia.events;

import com.selvitia.selvitia.data.ChronicleData;
import com.selvitia.selvitia.network.PacketSyncChronicle;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "selvitia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SurvivalEventTracker {

    /**
     * Fraction of max health used as the near-death line, so 0.2 with 20 max health means 4 health
     * or less.
     */
    private static final float NEAR_DEATH_THRESHOLD = 0.2F; 

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
        // The killer name is resolved before the death counter changes, and the entry is written
        // after it.
        String killerName = getKillerName(event.getSource());
        data.incrementDeaths(player.m_20148_());
        addEvent(data, player, "death", "Killed by " + killerName);
    }

    @SubscribeEvent
    public static void onPlayerHurt(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
        float maxHealth = player.m_21233_();
        float currentHealth = player.m_21223_();
        float newHealth = currentHealth - event.getAmount();
        // Logs only when this hit crosses the line from above, so a run of hits below 20% gives
        // one entry. Example with max 20: from 6 (0.3) a hit of 3 leaves 3 (0.15) and logs, while
        // from 4 (0.2) nothing logs because 0.2 is not above the line. A lethal hit (newHealth 0
        // or less) is left to the death handler.
        if (newHealth > 0 && (newHealth / maxHealth) <= NEAR_DEATH_THRESHOLD
                && (currentHealth / maxHealth) > NEAR_DEATH_THRESHOLD) {
            String killerName = getKillerName(event.getSource());
            addEvent(data, player, "near_death", "Nearly killed by " + killerName);
        }
        String msgId = event.getSource().m_269415_().f_268677_();
        // Only blast damage the player outlives counts, and the once-key means only the first such
        // blast is recorded, whoever caused it.
        if ((msgId.equals("explosion") || msgId.equals("explosion.player")) && newHealth > 0) {
            Entity attacker = event.getSource().m_7639_();
            String name = attacker != null ? getEntityName(attacker) : "an Explosion";
            addEventOnce(data, player, "survived_explosion", "Survived an explosion from " + name);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase only, because the event fires in both phases.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
        int light = player.m_9236_().m_7146_(player.m_20183_());
        // Any tick with a nonzero value resets the counter, so the 600 ticks at 0 must be in a
        // row.
        if (light == 0) {
            data.addDarkTicks(player.m_20148_(), 1L);
            if (data.getDarkTicks(player.m_20148_()) >= 600L) {
                // The counter restarts on reaching 600, so later stretches in the dark reset it
                // again but add nothing, since the key is already logged.
                data.resetDarkTicks(player.m_20148_());
                addEventOnce(data, player, "complete_darkness", "Spent time in complete darkness");
            }
        } else {
            data.resetDarkTicks(player.m_20148_());
        }
        // Regular sync, so the client's copy catches up and a new LocalPlayer gets it back
        if (player.m_9236_().m_46467_() % 100 == 0) {
            PacketSyncChronicle.sendToPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Falls under 6 blocks are ignored; every longer fall adds an entry, with the distance
        // truncated (7.9 becomes 7).
        if (event.getDistance() < 6.0F) return;
        ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
        int dist = (int) event.getDistance();
        addEvent(data, player, "milestone", "Survived a fall of " + dist + " blocks");
    }

    @SubscribeEvent
    public static void onPlayerSleep(PlayerSleepInBedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
        addEventOnce(data, player, "first_sleep", "Slept in a bed for the first time");
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
        // Fire first_night if it's day 2 or later and hasn't been logged yet
        long day = getDay(player);
        // The night entry is dated day 1 rather than the current day, and it is checked only at
        // login, so a player online through the night gets it at their next login.
        if (day >= 2 && !data.hasLogged(player.m_20148_(), "first_night")) {
            data.setLogged(player.m_20148_(), "first_night");
            addEventAt(data, player, "milestone", "Survived the first night!", 1L);
        }
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ChronicleData data = ChronicleData.get((ServerLevel) player.m_9236_());
        // The display name uses only the path (the_nether becomes The Nether), while the key keeps
        // the namespace, so dimensions sharing a path in different namespaces get separate
        // entries.
        String dimName = formatRaw(event.getTo().m_135782_().m_135815_());
        // Key uses the full dimension id, namespace included
        String key = "dim_" + event.getTo().m_135782_().toString().replace(":", "_");
        addEventOnce(data, player, key, "Entered dimension: " + dimName);
    }

    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        if (!(event.getEntityMounting() instanceof ServerPlayer player)) return;
        // Dismount events arrive through the same event and are skipped here.
        if (!event.isMounting()) return; 
        
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) return;
        ChronicleData data = ChronicleData.get(serverLevel);
        
        String mountName = getEntityName(event.getEntityBeingMounted());
        // The key comes from the registry id of the mounted entity's type, so every entity of one
        // type shares one entry, whatever its custom name.
        String key = "ride_" + ForgeRegistries.ENTITY_TYPES.getKey(event.getEntityBeingMounted().m_6095_()).toString().replace(":", "_");
        
        addEventOnce(data, player, key, "Rode a " + mountName + " for the first time");
    }

    // ── Helpers ──

    private static void addEvent(ChronicleData data, ServerPlayer player,
                                  String type, String description) {
        data.addEvent(player.m_20148_(), type, description, getDay(player),
                (int) player.m_20185_(), (int) player.m_20186_(), (int) player.m_20189_());
    }

    private static void addEventAt(ChronicleData data, ServerPlayer player,
            String type, String description, long day) {
            data.addEvent(player.m_20148_(), type, description, day,
            (int) player.m_20185_(), (int) player.m_20186_(), (int) player.m_20189_());
            }

    private static void addEventOnce(ChronicleData data, ServerPlayer player,
                                      String key, String description) {
        // The key is set before the entry is written, and the entry type is always milestone; the
        // key is used only to prevent repeats.
        if (data.hasLogged(player.m_20148_(), key)) return;
        data.setLogged(player.m_20148_(), key);
        addEvent(data, player, "milestone", description);
    }

    private static long getDay(Player player) {
        // Counts days from 1: a value of 30000 from m_46468_ gives 30000 / 24000 = 1, plus 1, so
        // day 2.
        return (player.m_9236_().m_46468_() / 24000L) + 1;
    }

    private static String getKillerName(DamageSource source) {
        // An entity behind the damage, when there is one, always wins over the damage type.
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            return getEntityName(attacker);
        }
        
        return switch (source.m_269415_().f_268677_()) {
            case "inFire" -> "Fire";
            case "onFire" -> "Flames";
            case "lava" -> "Lava";
            case "hotFloor" -> "Magma Block";
            case "inWall" -> "Suffocation";
            case "drown" -> "Drowning";
            case "starve" -> "Starvation";
            case "cactus" -> "a Cactus";
            case "fall" -> "a Fall";
            case "flyIntoWall" -> "Kinetic Energy";
            case "outOfWorld" -> "the Void";
            case "lightning" -> "Lightning";
            case "wither" -> "Wither Effect";
            case "anvil" -> "a Falling Anvil";
            case "fallingBlock" -> "a Falling Block";
            case "sweetBerryBush" -> "Sweet Berry Bush";
            case "freeze" -> "Freezing";
            case "explosion" -> "an Explosion";
            // Any damage id not listed is turned into a title-case name, for example "some.raw_id"
            // becomes "Some Raw Id"; camelCase ids are not split.
            default -> formatRaw(source.m_269415_().f_268677_());
        };
    }

    private static String getEntityName(Entity entity) {
        // Uses the name from m_7770_ when it is present and falls back to the entity type's
        // description.
        Component name = entity.m_7770_();
        if (name != null) {
            return name.getString();
        }
        return entity.m_6095_().m_20676_().getString();
    }

    private static String formatRaw(String raw) {
        // Underscores and dots both become word breaks; doubled breaks leave empty pieces, which
        // the loop skips.
        String[] words = raw.replace("_", " ").replace(".", " ").split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
        }
        // trim removes the space left after the last word.
        return sb.toString().trim();
    }
}
