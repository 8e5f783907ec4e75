// Stands in for FGM's client API.
package com.wildfire.api.client;

import com.wildfire.common.entities.players.PlayerConfigHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class WildfireClientAPI {
    private static final Map<UUID, PlayerConfigHolder> PROFILES = new HashMap<>();

    private WildfireClientAPI() {
    }

    public static Players players() {
        return player -> PROFILES.computeIfAbsent(player.getUUID(), PlayerConfigHolder::new);
    }

    public interface Players {
        PlayerConfigHolder getOrCreate(ServerPlayer player);
    }
}
