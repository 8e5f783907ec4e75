// Stands in for the game: this machine's client and its server, driven by lines from standard input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.wildfire.api.Gender;
import com.wildfire.api.client.WildfireClientAPI;
import com.wildfire.client.gui.WildfireSlider;
import com.wildfire.client.gui.screen.WildfireBreastCustomizationScreen;
import com.wildfire.common.entities.players.PlayerConfigHolder;
import com.wildfire.common.entities.players.SyncStatus;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Scanner;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public final class Main {
    private Main() {
    }

    /**
     * Runs server and client in one thread from standard input lines, unlike Minecraft's client
     * main, which opens the game window; the last argument names the world folder.
     */
    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer(Path.of(args[args.length - 1]), new HashMap<>(), new CommandDispatcher<>());
        Minecraft client = Minecraft.getInstance();
        CommandRegistrationCallback.EVENT.invoke(callback -> callback.register(server.commands(), null, null));
        ServerLifecycleEvents.SERVER_STARTED.invoke(listener -> listener.accept(server));
        Scanner input = new Scanner(System.in);
        WildfireBreastCustomizationScreen screen = null;
        for (String line; input.hasNextLine() && !(line = input.nextLine()).equals("stop"); ) {
            String[] words = line.split(" ");
            PlayerConfigHolder profile = client.player == null ? null : WildfireClientAPI.players().getOrCreate(client.player);
            switch (words[0]) {
                case "join" -> {
                    ServerPlayer player = new ServerPlayer(words[1], words.length > 2);
                    server.players().put(words[1], player);
                    if (player.hasMod()) {
                        client.level = server;
                        client.player = player;
                        profile = WildfireClientAPI.players().getOrCreate(player);
                        profile.gender().update(words[2].equals("female") ? Gender.FEMALE : Gender.MALE);
                        profile.syncStatus = SyncStatus.SYNCED;
                        ClientPlayConnectionEvents.JOIN.invoke(listener -> listener.onPlayReady(null, null, client));
                    }
                    ServerPlayConnectionEvents.JOIN.invoke(listener -> listener.onPlayReady(new ServerPlayNetworking.Context(player), null, server));
                }
                case "tick" -> {
                    for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                        // Fires only the client end-tick event; no server ticks run here, unlike
                        // the game, which also ticks its integrated server.
                        ClientTickEvents.END_CLIENT_TICK.invoke(listener -> listener.accept(client));
                    }
                    System.out.println("bust size " + profile.breasts().bustSize().get());
                }
                case "wardrobe" -> {
                    screen = new WildfireBreastCustomizationScreen(profile);
                    screen.initCustomizationTab(0);
                    screen.extractBackground(new GuiGraphicsExtractor(), 0, 0, 0F);
                    for (Object child : screen.children()) {
                        WildfireSlider slider = (WildfireSlider) child;
                        System.out.println(slider.getMessage().getString() + (slider.active ? " [active]" : " [inactive]"));
                    }
                }
                case "key" -> {
                    ((WildfireSlider) screen.children().get(1)).keyPressed(262);
                    System.out.println("bust size " + profile.breasts().bustSize().get());
                }
                case "leave" -> {
                    ClientPlayConnectionEvents.DISCONNECT.invoke(listener -> listener.accept(null, client));
                    server.players().remove(client.player.name());
                    client.level = null;
                    client.player = null;
                }
                default -> {
                    boolean fromPlayer = line.startsWith("/");
                    try {
                        server.commands().execute(line.substring(fromPlayer ? 1 : 0), new CommandSourceStack(server, new Permissions(fromPlayer ? 0 : 4)));
                    } catch (CommandSyntaxException exception) {
                        System.out.println(exception.getMessage());
                    }
                }
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.invoke(listener -> listener.accept(server));
    }
}
