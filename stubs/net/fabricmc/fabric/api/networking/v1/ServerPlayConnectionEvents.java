// Stands in for Fabric API's server connection events.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();

    private ServerPlayConnectionEvents() {
    }

    public interface Join {
        /**
         * Real Fabric API passes the server game packet listener here.
         */
        void onPlayReady(ServerPlayNetworking.Context handler, Object sender, MinecraftServer server);
    }
}
