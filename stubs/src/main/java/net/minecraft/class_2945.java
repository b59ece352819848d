// Stand-in for Minecraft's DataTracker (class_2945): an entity's tracked values, which the game
// syncs to the client; here client and server share the entity, so it is a plain table.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        return new class_2940<>(nextId++, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data.id())) {
            throw new IllegalArgumentException("Unknown tracked data " + data.id());
        }
        return (T) values.get(data.id());
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        method_12789(data);
        values.put(data.id(), data.handler().type().cast(value));
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.put(data.id(), value) != null) {
                throw new IllegalArgumentException("Tracked data " + data.id() + " added twice");
            }
            return this;
        }

        public class_2945 build() {
            return new class_2945(values);
        }
    }
}
