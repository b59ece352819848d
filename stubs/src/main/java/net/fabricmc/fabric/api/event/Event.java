// Stand-in for Fabric API's Event: listeners registered in order, and an invoker that calls them
// all. Every event made here is remembered, so a new game can start with no listeners.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    protected final List<T> listeners = new ArrayList<>();

    public abstract T invoker();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** An event whose invoker is made from the list of listeners, read at each call. */
    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) {
        Event<T> event = new Event<>() {
            private final T invoker = invokerFactory.apply(listeners);

            @Override
            public T invoker() {
                return invoker;
            }
        };
        ALL.add(event);
        return event;
    }

    public static void clearAllListeners() {
        ALL.forEach(event -> event.listeners.clear());
    }
}
