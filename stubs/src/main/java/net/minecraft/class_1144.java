// Stand-in for Minecraft's SoundManager (class_1144): reports each sound played and ticks the
// tickable ones until they are done. No sound is heard.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import launcher.Launcher;

public class class_1144 {
    private final List<class_1117> ticking = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        Launcher.report("sound", String.format(Locale.ROOT, "client %s (%s) volume %.2f pitch %.2f%s", sound.getId(),
                sound.getCategory(), sound.getVolume(), sound.getPitch(), sound instanceof class_1117 ? ", ticking" : ""));
        if (sound instanceof class_1117 tickable) {
            ticking.add(tickable);
        }
    }

    public void tick() {
        for (class_1117 sound : List.copyOf(ticking)) {
            sound.method_16896();
            if (sound.isDone()) {
                ticking.remove(sound);
                Launcher.report("sound", "client " + sound.getId() + " stopped");
            }
        }
    }
}
