/*
 * Holds the current world's size store behind static synchronized methods, so the server's network
 * receiver, join handler and command all share one instance. load must run before claimIfAbsent or
 * set, which throw IllegalStateException otherwise; until then get reports 0 and save does
 * nothing.
 */
package ru.lannenia.sobigrandom;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

final class ServerAssignments {
    private static WorldSizeStore currentWorld;

    private ServerAssignments() {
    }

    /**
     * Replaces any previous store, so each server start reads the assignment file under that
     * world's own root.
     */
    static synchronized void load(MinecraftServer server) {
        currentWorld = new WorldSizeStore(server.getWorldPath(LevelResource.ROOT));
    }

    static synchronized int get(UUID playerId) {
        return currentWorld == null ? 0 : currentWorld.get(playerId);
    }

    static synchronized int claimIfAbsent(UUID playerId, int proposedSize) {
        if (currentWorld == null) {
            throw new IllegalStateException("World size store has not been initialized");
        }
        return currentWorld.claimIfAbsent(playerId, proposedSize);
    }

    static synchronized void set(UUID playerId, int size) {
        if (currentWorld == null) {
            throw new IllegalStateException("World size store has not been initialized");
        }
        currentWorld.set(playerId, size);
    }

    static synchronized void save() {
        if (currentWorld != null) {
            currentWorld.saveOnShutdown();
        }
    }
}
