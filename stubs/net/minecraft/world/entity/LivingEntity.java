// Stand-in for Minecraft 1.20.1's LivingEntity, not the real class.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public float f_20885_;
    public float f_20886_;
    protected float health;
    /** Armour points; each takes 4% off the damage, up to 20 points. */
    public int armor;

    public LivingEntity(EntityType<?> type, Level level, UUID uuid) {
        super(type, level, uuid);
        this.health = type.maxHealth;
    }

    public float m_21233_() {
        return m_6095_().maxHealth;
    }

    public float m_21223_() {
        return health;
    }

    /** Takes damage as the game does: LivingHurtEvent, armour, LivingDamageEvent, the health, then LivingDeathEvent at zero. */
    public void hurt(DamageSource source, float amount) {
        if (health <= 0) return;
        // Whatever listeners do, the damage goes ahead; Forge's hurt and damage events let them
        // change or cancel it.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount));
        amount *= 1 - Math.min(armor, 20) / 25F;
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this, source, amount));
        health = Math.max(0, health - amount);
        if (health == 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    /** Lands after a fall of that many blocks; what is over 3 blocks hurts. */
    public void fall(float distance) {
        MinecraftForge.EVENT_BUS.post(new LivingFallEvent(this, distance));
        if (distance > 3) hurt(new DamageSource(new DamageType("fall"), null), distance - 3);
    }
}
