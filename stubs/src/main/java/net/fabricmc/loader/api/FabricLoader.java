// Stand-in for Fabric Loader's FabricLoader: the game directory, its config folder, and the entry
// points that fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Loader.INSTANCE;
    }

    Path getConfigDir();

    Path getGameDir();

    void setGameDir(Path gameDir);

    /** Makes one instance of each class that fabric.mod.json lists under the key. */
    <T> List<T> getEntrypoints(String key, Class<T> type);

    final class Loader implements FabricLoader {
        private static final Loader INSTANCE = new Loader();
        private Path gameDir = Path.of("").toAbsolutePath();

        @Override
        public Path getConfigDir() {
            return gameDir.resolve("config");
        }

        @Override
        public Path getGameDir() {
            return gameDir;
        }

        @Override
        public void setGameDir(Path gameDir) {
            this.gameDir = gameDir.toAbsolutePath();
        }

        @Override
        public <T> List<T> getEntrypoints(String key, Class<T> type) {
            List<T> entrypoints = new ArrayList<>();
            try (InputStream in = Loader.class.getResourceAsStream("/fabric.mod.json")) {
                if (in == null) {
                    throw new IllegalStateException("No fabric.mod.json on the classpath");
                }
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject points = mod.getAsJsonObject("entrypoints");
                if (points != null && points.has(key)) {
                    // Only plain class-name strings from the one fabric.mod.json on the classpath
                    // are read here, while Fabric reads every mod's file and also accepts object
                    // entries naming an adapter and Class::member references.
                    for (JsonElement name : points.getAsJsonArray(key)) {
                        entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                    }
                }
            } catch (ReflectiveOperationException | java.io.IOException exception) {
                throw new IllegalStateException("Could not create the " + key + " entry points", exception);
            }
            return entrypoints;
        }
    }
}
