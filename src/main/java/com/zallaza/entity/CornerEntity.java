/*
 * Server-side mod entry point. When the class loads, its static fields register the stalker entity
 * type, four sound entries and a spawn-egg item in the game registries. onInitialize then loads
 * DevCounterConfig, declares the ScreamerPayload server-to-client packet, attaches default
 * attributes, adds the egg to a creative tab, hooks up DevCounterSpawner and registers operator
 * commands. The commands are thin wrappers: each takes the executing player, delegates to
 * DevCounterSpawner or DevCounterConfig, and reports one colored feedback line. sendScreamer is
 * the shared path that pushes a screamer effect to one client, tagged with one of the SCREAMER_
 * codes.
 */
package com.zallaza.entity;

import com.zallaza.entity.config.DevCounterConfig;
import com.zallaza.entity.entity.DevCounterEntity;
import com.zallaza.entity.network.ScreamerPayload;
import com.zallaza.entity.spawn.DevCounterSpawner;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_4048;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CornerEntity implements ModInitializer {
    /**
     * MOD_ID doubles as the logger name and as the namespace for every id built by id(), so
     * changing it renames every registry entry.
     */
    public static final String MOD_ID = "corner-entity";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Screamer types
    public static final int SCREAMER_FULL = 0;
    public static final int SCREAMER_CORNER = 1;
    public static final int SCREAMER_CORNER_FLASH = 2;
    public static final int SCREAMER_WINDOW_SILHOUETTE = 3;
    public static final int SCREAMER_HEAD_JOLT = 4;

    /**
     * This is registered during static initialization, so the type exists as soon as the class
     * loads, before onInitialize runs. The entity is 0.9 wide and 1.8 tall. trackRangeBlocks(80)
     * sets how far away clients are told about it, and trackedUpdateRate(2) sends tracking updates
     * every 2 ticks.
     */
    public static final class_1299<DevCounterEntity> DEV_COUNTER_ENTITY = class_2378.method_10230(class_7923.field_41177,
        id("devcounter_entity"),
        FabricEntityTypeBuilder.create(class_1311.field_6302, DevCounterEntity::new)
            .dimensions(class_4048.method_18385(0.9F, 1.8F))
            .trackRangeBlocks(80)
            .trackedUpdateRate(2)
            .build()
    );

    /**
     * Each sound is registered at class load through registerSound, so its registry key is the
     * path under the MOD_ID namespace, for example devcounter.step.
     */
    public static final class_3414 DEV_COUNTER_STEP = registerSound("devcounter.step");
    public static final class_3414 DEV_COUNTER_SCREAMER = registerSound("devcounter.screamer");
    public static final class_3414 DEV_COUNTER_VANISH = registerSound("devcounter.vanish");
    public static final class_3414 DEV_COUNTER_NEAR = registerSound("devcounter.near");

    /**
     * This field must stay below DEV_COUNTER_ENTITY. Static fields initialize in textual order, so
     * moving this declaration earlier would pass a null entity type to the egg.
     */
    public static final class_1792 DEV_COUNTER_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178,
        id("devcounter_spawn_egg"),
        new class_1826(DEV_COUNTER_ENTITY, 0xD0D0D0, 0xC01818, new class_1792.class_1793())
    );

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Corner Entity Mod");
        // Config is read before the spawner hook and commands are set up; the reload command calls
        // this same load() again later without re-registering anything else.
        DevCounterConfig.load();

        // The payload type must be declared for server-to-client play before sendScreamer can send
        // it; CornerEntityClient registers the matching receiver under the same
        // ScreamerPayload.ID.
        PayloadTypeRegistry.playS2C().register(ScreamerPayload.ID, ScreamerPayload.CODEC);
        // Without this default attribute set the entity type registered above would have no
        // attributes to spawn with, so it must run before any DevCounterEntity is created.
        FabricDefaultAttributeRegistry.register(DEV_COUNTER_ENTITY, DevCounterEntity.createAttributes());
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205)
            .register(entries -> entries.method_45421(DEV_COUNTER_SPAWN_EGG));

        DevCounterSpawner.register();

        // Both roots receive identical trees, so /corner test spawn and /cornerentity test spawn
        // run the same handler.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher, "cornerentity");
            registerCommands(dispatcher, "corner");
        });
    }

    /**
     * Builds one command tree under the given root literal: a test branch with one literal per
     * effect, plus clear and reload. Each executes handler sends its feedback through a supplier,
     * which builds the text lazily. Handlers return 1 on success and 0 when the spawner reports
     * failure; those that call void spawner methods always return 1.
     */
    private static void registerCommands(CommandDispatcher<class_2168> dispatcher, String root) {
        // Operators only (level 2, as the game's own cheat commands).
        dispatcher.register(class_2170.method_9247(root).requires(source -> source.method_9259(2))
            .then(class_2170.method_9247("test")
                .then(class_2170.method_9247("spawn").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // forceSpawn reports whether a spot was found, and that one boolean picks both
                    // the green or red message and the 1 or 0 command result.
                    boolean ok = DevCounterSpawner.forceSpawn(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470(ok
                        ? "§a[Corner Entity] Сталкер заспавнен в укрытии поблизости (замирает при взгляде)!"
                        : "§c[Corner Entity] Не удалось найти безопасную точку для спавна."), false);
                    return ok ? 1 : 0;
                }))
                .then(class_2170.method_9247("behind").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // spawnBehind fails when there is no room behind the player, giving the red
                    // message and result 0.
                    boolean ok = DevCounterSpawner.spawnBehind(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470(ok
                        ? "§e[Corner Entity] Безмолвная тень заспавнена прямо за вашей спиной! Обернитесь..."
                        : "§c[Corner Entity] Не удалось найти место позади игрока."), false);
                    return ok ? 1 : 0;
                }))
                .then(class_2170.method_9247("flash").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    DevCounterSpawner.forceRandomCornerFlash(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§d[Corner Entity] Запущена резкая вспышка в одном случайном углу экрана (0.5 сек)."), false);
                    return 1;
                }))
                .then(class_2170.method_9247("window").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    // The failure text tells the player to look at a window or glass, which is the
                    // case where forceWindow returns false.
                    boolean ok = DevCounterSpawner.forceWindow(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470(ok
                        ? "§b[Corner Entity] Сталкер заспавнен за окном и смотрит прямо на вас!"
                        : "§c[Corner Entity] Посмотрите прямо на окно или стекло."), false);
                    return ok ? 1 : 0;
                }))
                .then(class_2170.method_9247("jolt").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    DevCounterSpawner.forceHeadJolt(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§c[Corner Entity] Вызван резкий параноидальный поворот головы."), false);
                    return 1;
                }))
                .then(class_2170.method_9247("prints").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    DevCounterSpawner.forceFootprints(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§8[Corner Entity] Созданы пепельные следы на полу к игроку."), false);
                    return 1;
                }))
                .then(class_2170.method_9247("glitch").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    DevCounterSpawner.triggerSkyGlitchEncounter(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§6[Corner Entity] Запущен небесный глитч (аномальное мерцание дня и ночи)."), false);
                    return 1;
                }))
                .then(class_2170.method_9247("screamer").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    DevCounterSpawner.forceScreamer(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§4[Corner Entity] Запущен полноэкранный мгновенный скример с темнотой!"), false);
                    return 1;
                }))
                .then(class_2170.method_9247("corner")
                    .then(class_2170.method_9244("index", IntegerArgumentType.integer(0, 3)).executes(ctx -> {
                        class_3222 player = ctx.getSource().method_9207();
                        int idx = IntegerArgumentType.getInteger(ctx, "index");
                        DevCounterSpawner.forceCorner(player, idx);
                        // These labels only affect the feedback message; by position they read
                        // top-right, top-left, bottom-right and bottom-left for indexes 0 to 3.
                        String[] names = {"Верхний Правый (0)", "Верхний Левый (1)", "Нижний Правый (2)", "Нижний Левый (3)"};
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§e[Corner Entity] Запущен угловой оверлей: " + names[idx]), false);
                        return 1;
                    }))
                )
                .then(class_2170.method_9247("knock").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    DevCounterSpawner.playKnockNearby(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§e[Corner Entity] Воспроизведен стук в дверь/окно поблизости."), false);
                    return 1;
                }))
                .then(class_2170.method_9247("steps").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    DevCounterSpawner.playPhantomSteps(player);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§e[Corner Entity] Воспроизведены фантомные шаги за спиной."), false);
                    return 1;
                }))
            )
            .then(class_2170.method_9247("clear").executes(ctx -> {
                class_3222 player = ctx.getSource().method_9207();
                // clearAll receives the command source's world from method_9225 as well as the
                // player.
                DevCounterSpawner.clearAll(ctx.getSource().method_9225(), player);
                ctx.getSource().method_9226(() -> class_2561.method_43470("§a[Corner Entity] Все активные сущности удалены, состояние сброшено."), false);
                return 1;
            }))
            .then(class_2170.method_9247("reload").executes(ctx -> {
                // Reload only re-reads the config; registrations made in onInitialize stay as they
                // are.
                DevCounterConfig.load();
                ctx.getSource().method_9226(() -> class_2561.method_43470("§a[Corner Entity] Конфигурация успешно перезагружена!"), false);
                return 1;
            }))
        );
    }

    public static class_2960 id(String path) {
        // Pairs the MOD_ID namespace with the given path, so the entity, egg and sounds all share
        // one namespace.
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * Sends to exactly one player; type and cornerIndex are passed through unchecked and arrive on
     * the client as payload.type() and payload.corner().
     */
    public static void sendScreamer(class_3222 player, int type, int cornerIndex) {
        ServerPlayNetworking.send(player, new ScreamerPayload(type, cornerIndex));
    }

    private static class_3414 registerSound(String path) {
        class_2960 id = id(path);
        // The same id serves as the registry key and as the argument to method_47908, so the
        // registered key and the object built from it match.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
