// Stands in for Minecraft's player on the server.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public record ServerPlayer(String name, boolean hasMod) {
    public UUID getUUID() {
        // Always derives the offline-mode UUID from the name, unlike Minecraft, which gives the
        // player's own UUID.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component getName() {
        return Component.literal(name);
    }
}
