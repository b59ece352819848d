/*
 * Declares a Forge network channel with one server-to-client message, which carries a screamer
 * type and a corner index to a single player. The server calls sendScreamer, and the record
 * encodes both ints. On the client, the decoded packet goes to ClientScreamerHandler on the main
 * thread, which triggers the overlay. register must run before any send so the channel knows the
 * message type.
 */
package com.zallaza.entity.network;

import com.zallaza.entity.CornerEntity;
import com.zallaza.entity.client.ClientScreamerHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public class CornerEntityNetwork {
    private static final String VERSION = "1";
    /**
     * Message ids come from this counter in registration order, so the client and server must
     * register the same messages in the same order for the ids to match.
     */
    private static int index = 0;

    /**
     * Both version predicates always return true, so no connection is refused because of a
     * protocol mismatch.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(CornerEntity.id("main"))
            .networkProtocolVersion(1)
            .clientAcceptedVersions((status, version) -> true)
            .serverAcceptedVersions((status, version) -> true)
            .simpleChannel();

    public static void register() {
        CHANNEL.messageBuilder(ScreamerPacket.class, index++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ScreamerPacket::encode)
                .decoder(ScreamerPacket::decode)
                .consumerMainThread(ScreamerPacket::handle)
                .add();
    }

    /**
     * Sends the screamer packet to the given player.
     */
    public static void sendScreamer(ServerPlayer player, int type, int corner) {
        CHANNEL.send(new ScreamerPacket(type, corner), PacketDistributor.PLAYER.with(player));
    }

    /**
     * Screamer packet: triggers the client's screamer overlay.
     */
    public record ScreamerPacket(int type, int corner) {
        private static void encode(ScreamerPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.type);
            buf.writeInt(msg.corner);
        }

        /**
         * Java evaluates arguments left to right, so the first readInt becomes type and the second
         * becomes corner, matching the write order in encode.
         */
        private static ScreamerPacket decode(FriendlyByteBuf buf) {
            return new ScreamerPacket(buf.readInt(), buf.readInt());
        }

        private static void handle(ScreamerPacket msg, CustomPayloadEvent.Context context) {
            context.enqueueWork(() ->
                    ClientScreamerHandler.handle(msg.type, msg.corner)
            );
            context.setPacketHandled(true);
        }
    }
}
