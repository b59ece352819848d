// Stand-in for Fabric API's ClientPlayNetworking: reads the packets the server sent back into
// payloads, with their registered codec, and hands each to its receiver on the client thread.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import launcher.Launcher;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void clear() {
        RECEIVERS.clear();
        ServerPlayNetworking.IN_FLIGHT.clear();
    }

    /** Reads every packet in flight, in the order sent. */
    @SuppressWarnings("unchecked")
    public static void receiveAll(class_310 client) {
        ServerPlayNetworking.Packet packet;
        while ((packet = ServerPlayNetworking.IN_FLIGHT.poll()) != null) {
            class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().get(packet.id()).codec();
            class_9129 buf = new class_9129(packet.bytes());
            class_8710 payload = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + packet.id().id() + " left " + buf.readableBytes() + " bytes unread");
            }
            Launcher.report("payload", packet.id().id() + " " + payload);
            PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(packet.id());
            if (handler != null) {
                handler.receive(payload, () -> client);
            }
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Only client() is offered; Fabric's context also gives the player and a response sender.
     */
    public interface Context {
        class_310 client();
    }
}
