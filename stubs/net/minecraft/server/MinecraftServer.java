// Stands in for Minecraft's server.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public record MinecraftServer(Path world, Map<String, ServerPlayer> players, CommandDispatcher<CommandSourceStack> commands) {
    public Path getWorldPath(LevelResource resource) {
        return world.resolve(resource.path());
    }
}
