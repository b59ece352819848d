// Stand-in for Minecraft's LivingEntity (class_1309): attributes, health, damage and death, and
// status effects that count down each tick.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import launcher.Launcher;

public abstract class class_1309 extends class_1297 {
    private final class_5132 attributes;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        // As in the game, a living entity whose attributes were never registered cannot be made.
        this.attributes = class_5132.DEFAULTS.get(type);
        if (attributes == null) {
            throw new IllegalStateException("No default attributes registered for " + type);
        }
        this.health = (float) getAttributeValue(class_5134.field_23716);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public double getAttributeValue(class_6880<class_1320> attribute) {
        return attributes.getValue(attribute);
    }

    /**
     * Puts the new effect in place of any existing one of the same type and always returns true,
     * whereas the game merges it into the existing effect and returns whether anything changed.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.getEffectType(), effect);
        Launcher.report("effect", effect + " on " + this);
        return true;
    }

    public boolean canTakeDamage() {
        return true;
    }

    public boolean method_18395(class_1309 target) {
        return target.method_5805() && target.canTakeDamage();
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /**
     * Every hit takes its full amount here, with no armour or short invulnerability after a hit as
     * the game applies; at zero health the death is only reported.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805() || !canTakeDamage()) {
            return false;
        }
        health = Math.max(0, health - amount);
        Launcher.report("damage", this + " took " + amount + " from " + source.name());
        if (health <= 0) {
            Launcher.report("death", this + " died (" + source.name() + ")");
        }
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> !effect.update());
        tickMovement();
    }

    /** Moves the entity by its velocity. */
    protected void tickMovement() {
        class_243 velocity = method_18798();
        setPosition(method_23317() + velocity.field_1352, method_23318() + velocity.field_1351, method_23321() + velocity.field_1350);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.put("Health", health);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.get("Health") instanceof Float saved) {
            health = saved;
        }
    }
}
