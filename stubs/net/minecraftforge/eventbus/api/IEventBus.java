// Stand-in for Forge 47's IEventBus, not the real class.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of that class. */
    void register(Object target);

    boolean post(Event event);
}
