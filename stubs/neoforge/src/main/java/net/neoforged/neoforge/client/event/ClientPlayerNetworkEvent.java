// Stand-in for the loader's client connection events (not served on Maven Central).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The player leaves the world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
