// Stands in for Minecraft's permission levels.
package net.minecraft.server.permissions;

public record Permissions(int level) {
    public static final Permissions COMMANDS_GAMEMASTER = new Permissions(2);

    public boolean hasPermission(Permissions required) {
        return level >= required.level;
    }
}
