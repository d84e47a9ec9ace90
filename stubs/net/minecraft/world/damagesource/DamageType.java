// Stand-in for Minecraft 1.20.1's DamageType, not the real class.
package net.minecraft.world.damagesource;

/** A kind of damage, by its message id ("explosion", "lava", "fall", ...). */
public record DamageType(String f_268677_) {
}
