// Stands in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Object level;
    /**
     * A ServerPlayer here, where Minecraft's client field holds a LocalPlayer.
     */
    public ServerPlayer player;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
