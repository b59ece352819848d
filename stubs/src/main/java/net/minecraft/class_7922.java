// Stand-in for Minecraft's DefaultedRegistry (class_7922), with the map that every registry here
// uses. A registered id or value cannot be registered again, as in the game.
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public interface class_7922<T> extends class_2378<T> {
    class Simple<T> implements class_7922<T> {
        private final Map<class_2960, T> byId = new HashMap<>();
        private final Map<T, class_2960> ids = new IdentityHashMap<>();

        @Override
        public void add(class_2960 id, T entry) {
            if (byId.containsKey(id) || ids.containsKey(entry)) {
                throw new IllegalStateException("Already registered: " + id);
            }
            byId.put(id, entry);
            ids.put(entry, id);
        }

        @Override
        public T get(class_2960 id) {
            return byId.get(id);
        }

        @Override
        public class_2960 getId(T entry) {
            return ids.get(entry);
        }
    }
}
