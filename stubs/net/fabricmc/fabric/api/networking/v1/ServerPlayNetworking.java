// Stands in for Fabric API's server play networking.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Context> handler) {
        PayloadTypeRegistry.serverboundPlay().receivers.put(type, handler);
    }

    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.hasMod() && PayloadTypeRegistry.clientboundPlay().receivers.containsKey(type);
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores the player and gives the client receiver a null context, where Fabric API sends
        // to that player's connection.
        PayloadTypeRegistry.clientboundPlay().send(payload, null);
    }

    public record Context(ServerPlayer player) {
        public ServerPlayer getPlayer() {
            return player;
        }
    }
}
