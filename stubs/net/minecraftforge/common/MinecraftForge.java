// Stand-in for Forge 47's MinecraftForge, not the real class.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The FORGE bus: the game's events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
