// Stand-in for Minecraft's MinecraftClient (class_310): the client's player, world, window
// (854 x 480 at GUI scale 2), sound manager and open screen. A tick is Fabric's END_CLIENT_TICK
// listeners, then the ticking sounds.
package net.minecraft;

import launcher.Launcher;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 extends class_1255 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    private final class_1041 window = new class_1041(854, 480, 2);
    private final class_1144 soundManager = new class_1144();
    private class_437 screen;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_437 getScreen() {
        return screen;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen == null) {
            Launcher.report("screen", "closed");
            return;
        }
        Launcher.report("screen", "opened " + screen.getTitle().getString());
        screen.init(this, window.method_4486(), window.method_4502());
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        soundManager.tick();
    }
}
