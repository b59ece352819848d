// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a one-off sound.
package net.minecraft;

public class class_1109 extends class_1102 {
    private class_1109(class_3414 sound, class_3419 category, float volume, float pitch) {
        super(sound, category, class_1113.method_43221());
        this.field_5442 = volume;
        this.pitch = pitch;
    }

    /** A sound heard the same everywhere, as the game's interface sounds are. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, class_3419.MASTER, volume, pitch);
    }
}
