// Stand-in for Forge 47's ClientPlayerNetworkEvent, not the real class.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /** Posted when the client leaves a world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
