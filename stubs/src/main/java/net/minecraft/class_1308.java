// Stand-in for Minecraft's MobEntity (class_1308): a mob with navigation and looking at things.
// No AI goals: what moves a mob is its own tick through its navigation.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected int field_6194 = 5;
    private final class_1408 navigation;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.navigation = this.method_5965(world);
    }

    protected class_1408 method_5965(class_1937 world) {
        return new class_1409(this, world);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    /** Turns toward the target's eyes, by at most the given degrees of yaw and pitch. */
    public void method_5951(class_1297 target, float maxYawChange, float maxPitchChange) {
        class_243 to = target.method_33571().method_1020(method_33571());
        float yaw = (float) Math.toDegrees(Math.atan2(to.field_1350, to.field_1352)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(to.field_1351, Math.sqrt(to.method_37268())));
        method_36456(method_36454() + class_3532.method_15363(wrap(yaw - method_36454()), -maxYawChange, maxYawChange));
        method_36457(method_36455() + class_3532.method_15363(pitch - method_36455(), -maxPitchChange, maxPitchChange));
    }

    private static float wrap(float degrees) {
        float wrapped = degrees % 360.0F;
        return wrapped >= 180.0F ? wrapped - 360.0F : wrapped < -180.0F ? wrapped + 360.0F : wrapped;
    }

    public boolean method_17326() {
        return false;
    }

    protected boolean method_23734() {
        return false;
    }

    @Override
    protected void tickMovement() {
        navigation.tick();
        super.tickMovement();
    }
}
