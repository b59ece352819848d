// Stand-in for the game itself (Minecraft 1.21.1 with Fabric Loader): a short launcher that calls
// the mod's entry points from fabric.mod.json, makes a flat world with one survival player, and
// then does what the game would for each line of input: commands typed in chat, ticks (server,
// client, frame), the player turning, moving and building, mouse and keys on the open screen.
// Everything the player would see or hear is printed as one tagged line.
package launcher;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_897;
import net.minecraft.class_898;
import net.minecraft.server.MinecraftServer;

public class Launcher {
    private static final List<String> LOG = new ArrayList<>();
    private static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    /**
     * Only these three key names can be pressed, mapped to their GLFW codes; any other name yields
     * null, which fails on unboxing and is reported as an error.
     */
    private static final Map<String, Integer> KEYS = Map.of("escape", 256, "down", 264, "up", 265);

    public final MinecraftServer server = new MinecraftServer();
    public final class_3222 player;
    public final class_310 client;
    private final CommandDispatcher<class_2168> serverCommands = new CommandDispatcher<>();
    private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();
    private final Map<class_1299<?>, class_897<class_1297>> renderers = new HashMap<>();
    private final class_898 renderDispatcher = new class_898();
    private class_332 frame;
    private class_4597.Buffers entityBuffers;
    private double mouseX;
    private double mouseY;

    public static void report(String tag, String text) {
        String line = "[" + tag + "] " + text;
        LOG.add(line);
        OUT.println(line);
    }

    public static List<String> log() {
        return LOG;
    }

    /** Starts the game as Fabric does: the main entry points, then the client ones, then the world. */
    public Launcher(Path gameDir) {
        LOG.clear();
        Event.clearAllListeners();
        ClientPlayNetworking.clear();
        EntityRendererRegistry.clear();
        class_5819.SEEDS.setSeed(0);
        FabricLoader.getInstance().setGameDir(gameDir);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        client = new class_310();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        class_7157 registryAccess = new class_7157() {
        };
        CommandRegistrationCallback.EVENT.invoker().register(serverCommands, registryAccess, class_2170.class_5364.INTEGRATED);
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientCommands, registryAccess);

        player = new class_3222(server.getOverworld());
        // The player hosts the world with cheats on, so is an operator (level 4).
        player.setPermissionLevel(4);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687);
        client.field_1724.method_5808(0.5, 64, 0.5, 0, 0);
        sendMovement();
        server.method_3760().connect(player);
    }

    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of("");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            }
        }
        Launcher game = new Launcher(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) {
                game.run(line.trim());
            }
        }
        game.quit();
    }

    /** One line of input. Between lines the client keeps running: packets are read, tasks run. */
    public void run(String line) {
        String[] words = line.split("\\s+");
        class_437 screen = client.getScreen();
        try {
            switch (words[0]) {
                case "tick" -> tick(Integer.parseInt(words[1]));
                case "look" -> {
                    client.field_1724.method_36456(Float.parseFloat(words[1]));
                    client.field_1724.method_36457(Float.parseFloat(words[2]));
                    sendMovement();
                }
                case "tp" -> {
                    client.field_1724.setPosition(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    sendMovement();
                }
                case "gamemode" -> {
                    player.setGameMode(words[1]);
                    client.field_1724.setCreative(words[1].equals("creative"));
                }
                case "setblock" -> server.getOverworld().setBlockState(
                        new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])),
                        class_2246.BY_NAME.get(words[4]).getDefaultState());
                case "click" -> {
                    mouseX = Double.parseDouble(words[1]);
                    mouseY = Double.parseDouble(words[2]);
                    if (screen != null) {
                        // Always the left button (0); the game passes whichever button was
                        // pressed.
                        screen.mouseClicked(mouseX, mouseY, 0);
                    }
                }
                case "scroll" -> {
                    if (screen != null) {
                        screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[1]));
                    }
                }
                case "key" -> {
                    if (screen != null) {
                        screen.method_25404(KEYS.get(words[1]), 0, 0);
                    }
                }
                case "modmenu" -> {
                    ModsScreen modsScreen = new ModsScreen();
                    client.method_1507(modsScreen);
                    // Opens every mod's config screen at once, each replacing the last, with the
                    // mod list as parent; Mod Menu opens one only when its button is clicked.
                    for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                        client.method_1507(api.getModConfigScreenFactory().create(modsScreen));
                    }
                }
                case "frame" -> ImageIO.write(frame.image(), "png", Path.of(words[1]).toFile());
                default -> {
                    if (!words[0].startsWith("/")) {
                        throw new IllegalArgumentException("unknown action");
                    }
                    typeCommand(line.substring(1));
                }
            }
        } catch (RuntimeException | IOException exception) {
            report("error", line + ": " + exception);
        }
        ClientPlayNetworking.receiveAll(client);
        client.runTasks();
    }

    /** Fabric runs a command on the client's tree first, and on the server's when that tree does not know it. */
    private void typeCommand(String command) {
        try {
            clientCommands.execute(command, () -> client);
            return;
        } catch (CommandSyntaxException exception) {
            if (!exception.isUnknown()) {
                report("error", exception.getMessage());
                return;
            }
        }
        try {
            serverCommands.execute(command, new class_2168(player, player.method_51469()));
        } catch (CommandSyntaxException exception) {
            report("error", exception.getMessage());
        }
    }

    /** N game ticks: each is the server tick, the client tick, then a frame. */
    public void tick(int count) {
        // Server and client run in lockstep on one thread, with exactly one frame per tick; the
        // game runs its integrated server on its own thread and draws frames apart from ticks.
        for (int i = 0; i < count; i++) {
            sendMovement();
            server.tick();
            ClientPlayNetworking.receiveAll(client);
            client.runTasks();
            client.tick();
            renderFrame();
        }
    }

    /** The client's movement packet: the server player stands and looks where the client player does. */
    private void sendMovement() {
        // Copies position and rotation straight onto the server player, with none of the checks
        // the game's server applies to movement packets.
        class_746 self = client.field_1724;
        player.method_5808(self.method_23317(), self.method_23318(), self.method_23321(), self.method_36454(), self.method_36455());
    }

    @SuppressWarnings("unchecked")
    private void renderFrame() {
        frame = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        entityBuffers = new class_4597.Buffers();
        class_746 self = client.field_1724;
        renderDispatcher.setCamera(self.method_36454(), self.method_36455());
        for (class_1297 entity : server.getOverworld().getEntities()) {
            class_5617<class_1297> factory = (class_5617<class_1297>) EntityRendererRegistry.get(entity.getType());
            if (factory == null) {
                continue;
            }
            class_897<class_1297> renderer = renderers.computeIfAbsent(entity.getType(), type -> factory.create(new class_5617.class_5618(renderDispatcher)));
            class_4587 matrices = new class_4587();
            matrices.method_22904(entity.method_23317() - self.method_23317(), entity.method_23318() - self.method_23318(), entity.method_23321() - self.method_23321());
            // Light is always the full-bright packed value and tick delta 0, where the game takes
            // both from the world and frame timing.
            renderer.method_3936(entity, entity.method_36454(), 0.0F, matrices, entityBuffers, 0xF000F0);
        }
        // The tick counter answers 0 for the tick delta whatever is asked.
        HudRenderCallback.EVENT.invoker().onHudRender(frame, ignoreFreeze -> 0.0F);
        if (client.getScreen() != null) {
            client.getScreen().method_25394(frame, (int) mouseX, (int) mouseY, 0.0F);
        }
    }

    public class_332 lastFrame() {
        return frame;
    }

    public class_4597.Buffers lastEntityBuffers() {
        return entityBuffers;
    }

    /** The player leaves the server. */
    public void quit() {
        server.method_3760().disconnect(player);
    }
}
