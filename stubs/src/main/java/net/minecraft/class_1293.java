// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with its remaining ticks.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> getEffectType() {
        return effect;
    }

    /** Counts one tick down; false once it has run out. */
    boolean update() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.value().name() + " " + duration + " ticks, amplifier " + amplifier + (showIcon ? ", icon" : "");
    }
}
