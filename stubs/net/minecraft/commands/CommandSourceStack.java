// Stands in for Minecraft's command source.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.Permissions;

public record CommandSourceStack(MinecraftServer server, Permissions permissions) {
    /**
     * Prints the text to standard output and ignores broadcast, unlike Minecraft, which sends chat
     * feedback to the source.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        System.out.println(message.get().getString());
    }
}
