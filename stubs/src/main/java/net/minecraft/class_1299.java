// Stand-in for Minecraft's EntityType (class_1299): makes entities of one kind, with their size.
package net.minecraft;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    private final class_4049<T> factory;
    private final class_4048 dimensions;

    /**
     * The spawn group is dropped here, whereas the game's entity type keeps it.
     */
    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    public class_4048 getDimensions() {
        return dimensions;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T downcast(class_1297 entity) {
        return entity.getType() == this ? (T) entity : null;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.getId(this));
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
