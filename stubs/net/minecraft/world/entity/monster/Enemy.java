// Stand-in for Minecraft 1.20.1's Enemy, not the real class.
package net.minecraft.world.entity.monster;

/** A hostile mob. */
public interface Enemy {
}
