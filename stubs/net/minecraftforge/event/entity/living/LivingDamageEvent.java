// Stand-in for Forge 47's LivingDamageEvent, not the real class.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Posted after armour has taken its part, just before the health drops. */
public class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;
    /**
     * Read-only here; Forge lets listeners change the amount or cancel.
     */
    private final float amount;

    public LivingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }
}
