// Stand-in for Fabric API's ServerPlayNetworking: writes a payload into bytes with the codec its
// type was registered with, and puts them on the way to the player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    /** Packets sent and not yet read by the client. */
    public static final Queue<Packet> IN_FLIGHT = new ArrayDeque<>();

    public record Packet(class_3222 player, class_8710.class_9154<?> id, byte[] bytes) {
    }

    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_8710.class_9155<? super class_9129, ? extends class_8710> type = PayloadTypeRegistry.playS2C().get(payload.method_56479());
        if (type == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
        }
        class_9129 buf = new class_9129();
        ((class_9139<class_9129, class_8710>) type.codec()).encode(buf, payload);
        IN_FLIGHT.add(new Packet(player, payload.method_56479(), buf.toByteArray()));
    }
}
