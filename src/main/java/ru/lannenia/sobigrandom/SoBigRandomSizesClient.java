/*
 * Client side of the size assignment. After joining, it waits for the server's State reply,
 * applies any assigned size to the player's Wildfire bust-size setting, and otherwise proposes one
 * random size. Connection state lives in static fields that are reset on join and disconnect.
 * receiveState sets these fields from network payloads, and tick, which runs at the end of each
 * client tick, acts on them. A non-zero State takes precedence over any local proposal: it marks
 * the claim as sent, discards the proposal and queues the size for tick to apply once the Wildfire
 * profile is ready.
 */
package ru.lannenia.sobigrandom;

import com.wildfire.api.Gender;
import com.wildfire.api.client.WildfireClientAPI;
import com.wildfire.common.entities.players.PlayerConfigHolder;
import com.wildfire.common.entities.players.SyncStatus;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;

public final class SoBigRandomSizesClient implements ClientModInitializer {
    /**
     * Sixty ticks is three seconds at the normal 20 ticks per second.
     */
    private static final int SERVER_REPLY_TIMEOUT_TICKS = 60;
    /**
     * Bust size per size step: size 1 gives 0.4, and size 5 gives 2.0.
     */
    private static final float FGM_SCALE_PER_SIZE = 0.4F;

    private static int ticksSinceJoin;
    private static boolean serverResponded;
    private static boolean claimSent;
    private static boolean warnedMissingServerSupport;
    /**
     * Set by a non-zero State and consumed by the next tick with a ready profile; null means there
     * is nothing to apply.
     */
    private static Integer pendingAuthoritativeSize;
    /**
     * Kept across ticks, so retries while the Claim channel is unavailable send the same random
     * value instead of drawing a new one.
     */
    private static Integer proposedSize;
    /**
     * Last size whose application was refused, so the error is logged once per size; 0 means no
     * refusal is recorded.
     */
    private static int lastFailedSize;

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(SizePayloads.State.TYPE,
                (payload, context) -> receiveState(payload));
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> resetConnectionState());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> resetConnectionState());
        ClientTickEvents.END_CLIENT_TICK.register(SoBigRandomSizesClient::tick);
    }

    private static void resetConnectionState() {
        ticksSinceJoin = 0;
        serverResponded = false;
        claimSent = false;
        warnedMissingServerSupport = false;
        pendingAuthoritativeSize = null;
        proposedSize = null;
        lastFailedSize = 0;
    }

    private static void receiveState(SizePayloads.State payload) {
        int size = payload.size();
        // 0 passes this check because it is the server's marker for no assignment.
        if (size != 0 && !validSize(size)) {
            SoBigRandomSizes.LOGGER.warn("Ignoring invalid size received from server: {}", size);
            return;
        }

        serverResponded = true;
        // 0 means the server has no assignment yet, so the client may still claim one.
        if (size == 0) {
            return;
        }

        pendingAuthoritativeSize = size;
        claimSent = true;
        proposedSize = null;
    }

    private static void tick(Minecraft client) {
        if (client.level == null || client.player == null) {
            return;
        }

        // Counts only ticks spent in a world, so the reply timeout starts once both level and
        // player exist.
        ticksSinceJoin++;
        PlayerConfigHolder holder = WildfireClientAPI.players().getOrCreate(client.player);
        if (!profileIsReady(holder)) {
            return;
        }

        // An authoritative size is applied whatever the gender setting is. It is consumed even if
        // the update is refused, so it is not retried until another State arrives.
        if (pendingAuthoritativeSize != null) {
            int assigned = pendingAuthoritativeSize;
            pendingAuthoritativeSize = null;
            applyToFgm(holder, assigned);
            return;
        }

        // A proposal is made at most once per connection, and only for profiles set to FEMALE.
        if (claimSent || holder.gender().get() != Gender.FEMALE) {
            return;
        }

        // Give the server a chance to report an existing assignment before proposing one.
        if (!serverResponded && ticksSinceJoin < SERVER_REPLY_TIMEOUT_TICKS) {
            return;
        }

        if (proposedSize == null) {
            // The upper bound of nextInt is exclusive, so this picks a value from 1 to 5.
            proposedSize = ThreadLocalRandom.current().nextInt(1, 6);
        }

        // Without a registered Claim channel the claim stays unsent and is retried each tick, but
        // the warning is logged at most once per connection, after the timeout.
        if (ClientPlayNetworking.canSend(SizePayloads.Claim.TYPE)) {
            ClientPlayNetworking.send(new SizePayloads.Claim(proposedSize));
            claimSent = true;
        } else if (!warnedMissingServerSupport && ticksSinceJoin >= SERVER_REPLY_TIMEOUT_TICKS) {
            SoBigRandomSizes.LOGGER.warn("Cannot persist a random size: the current server does not support So Big: Random Sizes server payloads.");
            warnedMissingServerSupport = true;
        }
    }

    private static boolean profileIsReady(PlayerConfigHolder holder) {
        return holder.syncStatus != SyncStatus.UNKNOWN || holder.needsSync;
    }

    /**
     * Does nothing when the setting already matches within 0.0001. Example: size 3 wants 1.2; if
     * the setting reads back a different value after the update, the change counts as refused,
     * nothing is saved, and an error is logged unless one was already logged for size 3.
     */
    private static void applyToFgm(PlayerConfigHolder holder, int size) {
        if (!validSize(size)) {
            return;
        }

        float desired = size * FGM_SCALE_PER_SIZE;
        float current = holder.breasts().bustSize().get();
        if (Math.abs(current - desired) < 0.0001F) {
            return;
        }

        // Read the value back to detect whether the update was clamped or refused.
        holder.breasts().bustSize().update(desired);
        float applied = holder.breasts().bustSize().get();
        if (Math.abs(applied - desired) < 0.0001F) {
            // Only a confirmed value is persisted, and the failure marker is cleared so a later
            // refusal of any size logs again.
            holder.save();
            lastFailedSize = 0;
        } else if (lastFailedSize != size) {
            SoBigRandomSizes.LOGGER.error("FGM rejected So Big size {} (scale {}). Confirm So Big: 250% 1.3.0 is installed and loaded.", size, desired);
            lastFailedSize = size;
        }
    }

    private static boolean validSize(int size) {
        return size >= 1 && size <= 5;
    }
}
