// Stand-in for Minecraft 1.20.1's DamageSource, not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity attacker;

    /** Damage of that type, from the attacker, or from none (null). */
    public DamageSource(DamageType type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public DamageType m_269415_() {
        return type;
    }

    public Entity m_7639_() {
        return attacker;
    }
}
