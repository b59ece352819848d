// Stand-in for Minecraft's EntityNavigation (class_1408). No path finding: a mob heading for a
// target walks straight at it each tick, at the given speed times its movement speed.
package net.minecraft;

public class class_1408 {
    protected final class_1308 entity;
    private class_1297 target;
    private double speed;

    public class_1408(class_1308 entity, class_1937 world) {
        this.entity = entity;
    }

    public boolean method_6335(class_1297 target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
    }

    /** Sets the mob's velocity for this tick's step toward the target, never past it. */
    public void tick() {
        if (target == null) {
            return;
        }
        class_243 to = target.method_19538().method_1020(entity.method_19538());
        class_243 flat = new class_243(to.field_1352, 0, to.field_1350);
        double step = Math.min(flat.method_1033(), speed * entity.getAttributeValue(class_5134.field_23719));
        entity.method_18799(flat.method_1029().method_1021(step));
    }
}
