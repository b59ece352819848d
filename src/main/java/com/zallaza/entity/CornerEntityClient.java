/*
 * Client entry point: it attaches DevCounterEntityRenderer to the stalker entity type and forwards
 * each ScreamerPayload's type and corner to ClientScreamerHandler. It also registers the screamer
 * overlay and adds two client commands that open DevCounterConfigScreen.
 */
package com.zallaza.entity;

import com.zallaza.entity.client.ClientScreamerHandler;
import com.zallaza.entity.client.DevCounterConfigScreen;
import com.zallaza.entity.client.DevCounterScreamerOverlay;
import com.zallaza.entity.client.render.DevCounterEntityRenderer;
import com.zallaza.entity.network.ScreamerPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class CornerEntityClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(CornerEntity.DEV_COUNTER_ENTITY, DevCounterEntityRenderer::new);

        // Register Screamer packet handling
        ClientPlayNetworking.registerGlobalReceiver(ScreamerPayload.ID, (payload, context) -> {
            // execute queues the call on the client instance, so ClientScreamerHandler.handle runs
            // as a client task rather than directly inside the receiver callback.
            context.client().execute(() -> {
                ClientScreamerHandler.handle(payload.type(), payload.corner());
            });
        });

        // Register GUI Overlay
        DevCounterScreamerOverlay.register();

        // Client-side fast command to open config menu
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // /cornerentity and /devcorner do the same thing. method_18858 queues the screen
            // change as a task instead of switching screens while the command is still being
            // processed, and the screen is built with null as its argument.
            dispatcher.register(ClientCommandManager.literal("cornerentity")
                .executes(context -> {
                    context.getSource().getClient().method_18858(() -> context.getSource().getClient().method_1507(new DevCounterConfigScreen(null)));
                    return 1;
                })
            );

            dispatcher.register(ClientCommandManager.literal("devcorner")
                .executes(context -> {
                    context.getSource().getClient().method_18858(() -> context.getSource().getClient().method_1507(new DevCounterConfigScreen(null)));
                    return 1;
                })
            );
        });
    }
}
