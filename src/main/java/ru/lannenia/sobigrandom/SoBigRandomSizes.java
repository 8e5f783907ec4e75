/*
 * Common initializer that registers the size payloads, ties the assignment store to server start
 * and stop, and answers client claims and joins. A joining player is sent the stored size, or 0 if
 * none is stored. The client may then send a Claim, which the server accepts only for sizes 1 to
 * 5. The server answers with whatever claimIfAbsent returns, so a later claim cannot overwrite an
 * earlier one. Operators with gamemaster permission can overwrite a size with /sobig size <size>
 * <player>, which saves it and pushes it to a client that can receive State.
 */
package ru.lannenia.sobigrandom;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SoBigRandomSizes implements ModInitializer {
    public static final String MOD_ID = "sobig_random_sizes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.serverboundPlay().register(SizePayloads.Claim.TYPE, SizePayloads.Claim.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(SizePayloads.State.TYPE, SizePayloads.State.CODEC);

        // The store is created from the world root once the server has started, and saving on
        // stopping writes it out once more before the world closes.
        ServerLifecycleEvents.SERVER_STARTED.register(ServerAssignments::load);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> ServerAssignments.save());

        // The first valid claim wins; the stored size is always echoed back to the client.
        ServerPlayNetworking.registerGlobalReceiver(SizePayloads.Claim.TYPE, (payload, context) -> {
            // Out-of-range claims are dropped without a reply, so claimIfAbsent never throws its
            // validation exception inside the receiver.
            if (!validSize(payload.size())) {
                return;
            }
            ServerPlayer player = context.player();
            int authoritative = ServerAssignments.claimIfAbsent(player.getUUID(), payload.size());
            sendState(player, authoritative);
        });

        // Size 0 tells the client that nothing is assigned yet.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            sendState(player, ServerAssignments.get(player.getUUID()));
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                Commands.literal("sobig")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.literal("size")
                                .then(Commands.argument("size", IntegerArgumentType.integer(1, 5))
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .executes(context -> setPlayerSize(
                                                        EntityArgument.getPlayer(context, "player"),
                                                        IntegerArgumentType.getInteger(context, "size"),
                                                        context.getSource()
                                                )))))
        ));
    }

    /**
     * Stores first and then tries to deliver, so the size persists even for a player without the
     * client mod. The feedback shows the percentage as size times 50 (size 3 gives 150%) and
     * reports whether delivery happened. It returns 1 as the command's success count.
     */
    private static int setPlayerSize(ServerPlayer target, int size, CommandSourceStack source) throws CommandSyntaxException {
        ServerAssignments.set(target.getUUID(), size);
        boolean delivered = sendState(target, size);
        String message = "So Big: размер " + size + " (" + size * 50 + "%) сохранён для "
                + target.getName().getString()
                + (delivered
                ? " и отправлен клиенту."
                : "; сохранён на сервере, но клиенту не отправлен — проверьте, что дополнение установлено у игрока.");
        source.sendSuccess(() -> Component.literal(message), true);
        return 1;
    }

    /**
     * Returns false without sending when the player's connection has not registered the State
     * channel, as with a client lacking this mod.
     */
    private static boolean sendState(ServerPlayer player, int size) {
        if (!ServerPlayNetworking.canSend(player, SizePayloads.State.TYPE)) {
            return false;
        }
        ServerPlayNetworking.send(player, new SizePayloads.State(size));
        return true;
    }

    /**
     * Same 1 to 5 range as the command argument and the store.
     */
    private static boolean validSize(int size) {
        return size >= 1 && size <= 5;
    }
}
