// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, by its id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B> {
    static PayloadTypeRegistry<class_9129> playS2C() {
        return Types.PLAY_S2C;
    }

    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    class_8710.class_9155<? super B, ? extends class_8710> get(class_8710.class_9154<?> id);

    final class Types<B> implements PayloadTypeRegistry<B> {
        private static final Types<class_9129> PLAY_S2C = new Types<>();
        private final Map<class_8710.class_9154<?>, class_8710.class_9155<? super B, ?>> types = new HashMap<>();

        @Override
        public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
            class_8710.class_9155<? super B, T> type = new class_8710.class_9155<>(id, codec);
            // Registering an id a second time silently replaces the earlier type here, whereas
            // Fabric API rejects a duplicate payload id with an exception.
            types.put(id, type);
            return type;
        }

        @Override
        @SuppressWarnings("unchecked")
        public class_8710.class_9155<? super B, ? extends class_8710> get(class_8710.class_9154<?> id) {
            return (class_8710.class_9155<? super B, ? extends class_8710>) types.get(id);
        }
    }
}
