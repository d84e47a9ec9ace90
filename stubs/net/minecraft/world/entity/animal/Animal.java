// Stand-in for Minecraft 1.20.1's Animal, not the real class.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A passive mob. */
public class Animal extends Mob {
    /**
     * Minecraft's Animal is abstract and extends AgeableMob.
     */
    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }
}
