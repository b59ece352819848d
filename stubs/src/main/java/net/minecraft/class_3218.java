// Stand-in for Minecraft's ServerWorld (class_3218): the world on the server, which holds and
// ticks the entities, keeps the time and reports particles, spawns and time changes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import launcher.Launcher;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public List<class_3222> getPlayers() {
        return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    public List<class_1297> getEntities() {
        return List.copyOf(entities);
    }

    public void addPlayer(class_3222 player) {
        entities.add(player);
    }

    public void removePlayer(class_3222 player) {
        entities.remove(player);
    }

    public boolean method_8649(class_1297 entity) {
        // Always adds the entity and returns true, whereas the game refuses an entity whose UUID
        // is already present.
        entities.add(entity);
        Launcher.report("spawn", entity + " " + entity.writeNbt());
        return true;
    }

    public <T extends class_1297> List<T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            T match = filter.downcast(entity);
            if (match != null && !entity.method_31481() && predicate.test(match)) {
                found.add(match);
            }
        }
        return found;
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        Launcher.report("particles", String.format(Locale.ROOT, "%s x%d at (%.2f, %.2f, %.2f)", particle, count, x, y, z));
        // Spread and speed are ignored and every player counts, whereas the game sends only to
        // nearby players and counts those.
        return getPlayers().size();
    }

    public void method_29199(long timeOfDay) {
        Launcher.report("time", "time of day " + this.timeOfDay + " -> " + timeOfDay);
        this.timeOfDay = timeOfDay;
    }

    /** One server tick: the clock moves on, every entity ticks, removed ones are dropped. */
    public void tick() {
        time++;
        timeOfDay++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) {
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::method_31481);
    }
}
