/*
 * Defines the two custom play payloads, each carrying one size encoded as a VarInt: Claim goes
 * from client to server, and State goes from server to client. The common initializer registers
 * each record's TYPE id and CODEC with Fabric, and type() returns that TYPE so the networking
 * layer can match the payload to its codec.
 */
package ru.lannenia.sobigrandom;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class SizePayloads {
    private SizePayloads() {
    }

    public record Claim(int size) implements CustomPacketPayload {
        public static final Type<Claim> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath(SoBigRandomSizes.MOD_ID, "claim")
        );
        public static final StreamCodec<ByteBuf, Claim> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Claim::size,
                Claim::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * A size of 0 here means the server has no assignment for the player yet.
     */
    public record State(int size) implements CustomPacketPayload {
        public static final Type<State> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath(SoBigRandomSizes.MOD_ID, "state")
        );
        public static final StreamCodec<ByteBuf, State> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, State::size,
                State::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
