package com.zallaza.entity;

import com.zallaza.entity.entity.DevCounterEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import launcher.Launcher;
import net.minecraft.class_332;

import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game through the launcher, as the README's start command does, and reads back what
 * the player would see or hear.
 */
abstract class GameTestBase {
    @TempDir
    Path dir;
    Launcher game;

    Path configFile() {
        return dir.resolve("config/devcounterentity.json");
    }

    /** Starts with the given config file text, or with none when null. */
    Launcher start(String config) throws IOException {
        if (config != null) {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), config);
        }
        return game = new Launcher(dir);
    }

    /** Runs the actions and returns the lines they printed. */
    List<String> run(String... actions) {
        int from = Launcher.log().size();
        for (String action : actions) {
            game.run(action);
        }
        return List.copyOf(Launcher.log().subList(from, Launcher.log().size()));
    }

    static List<String> tagged(List<String> lines, String tag) {
        return lines.stream().filter(line -> line.startsWith("[" + tag + "]")).toList();
    }

    static boolean has(List<String> lines, String text) {
        return lines.stream().anyMatch(line -> line.contains(text));
    }

    List<DevCounterEntity> counters() {
        return game.server.getOverworld().getEntities().stream()
                .filter(DevCounterEntity.class::isInstance).map(DevCounterEntity.class::cast).toList();
    }

    DevCounterEntity counter() {
        return counters().get(0);
    }

    List<String> textures() {
        class_332 frame = game.lastFrame();
        return frame.blits().stream().map(blit -> blit.texture().getPath()).toList();
    }

    /** Turns the player's eyes to the entity's middle. */
    void lookAt(DevCounterEntity entity) {
        double dx = entity.method_23317() - game.player.method_23317();
        double dz = entity.method_23321() - game.player.method_23321();
        double dy = entity.method_23323(0.5) - game.player.method_33571().field_1351;
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        game.run("look " + yaw + " " + pitch);
    }

    double distance(DevCounterEntity entity) {
        return Math.sqrt(entity.method_5858(game.player));
    }
}
