// Stand-in for Minecraft's Entity (class_1297): position, rotation, velocity, age, random, tracked
// data, saving to NBT and removal. No physics: an entity moves only by what sets its position or
// velocity.
package net.minecraft;

import java.util.List;
import java.util.UUID;

import launcher.Launcher;

public abstract class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    protected final class_5819 field_5974 = class_5819.create();
    protected final class_2945 field_6011;
    public int field_6012;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        this.method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5652(class_2487 nbt);

    protected abstract void method_5749(class_2487 nbt);

    public class_1299<?> getType() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    /**
     * Only counts the age up; the game's entity tick also runs its fire, fluid, portal and other
     * base updates.
     */
    public void method_5773() {
        field_6012++;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** The unit look vector: yaw 0 faces +z (south), yaw 90 faces -x, pitch 90 faces down. */
    public class_243 method_5720() {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public float method_17682() {
        return type.getDimensions().height();
    }

    public float getEyeHeight() {
        return method_17682() * 0.85F;
    }

    public class_243 method_33571() {
        return new class_243(x, y + getEyeHeight(), z);
    }

    public double method_23323(double heightScale) {
        return y + method_17682() * heightScale;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(method_19538());
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public double method_5858(class_1297 other) {
        return method_19538().method_1025(other.method_19538());
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_31472() {
        if (!removed) {
            removed = true;
            Launcher.report("remove", this.toString());
        }
    }

    /** The whole save: id, position, rotation and UUID, then the entity's own data. */
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.put("id", type.toString());
        nbt.put("Pos", List.of(x, y, z));
        nbt.put("Rotation", List.of(yaw, pitch));
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }

    @SuppressWarnings("unchecked")
    public void readNbt(class_2487 nbt) {
        List<Double> pos = (List<Double>) nbt.get("Pos");
        List<Float> rotation = (List<Float>) nbt.get("Rotation");
        method_5808(pos.get(0), pos.get(1), pos.get(2), rotation.get(0), rotation.get(1));
        uuid = nbt.method_25926("UUID");
        method_5749(nbt);
    }

    @Override
    public String toString() {
        return type + " at " + method_19538();
    }
}
