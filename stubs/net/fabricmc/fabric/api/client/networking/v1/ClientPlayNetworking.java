// Stands in for Fabric API's client play networking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Object> handler) {
        PayloadTypeRegistry.clientboundPlay().receivers.put(type, handler);
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return PayloadTypeRegistry.serverboundPlay().receivers.containsKey(type);
    }

    public static void send(CustomPacketPayload payload) {
        // Hands the payload to the server receiver at once on this thread, where Fabric API sends
        // a packet over the connection.
        PayloadTypeRegistry.serverboundPlay().send(payload, new ServerPlayNetworking.Context(Minecraft.getInstance().player));
    }
}
