/*
 * Hooks the mod's client-side rendering into Forge's two event buses. The class annotation
 * subscribes the static methods to the mod bus, which registers the counter entity's renderer and
 * adds the screamer layer to the HUD. registerForgeBus puts an instance on the Forge bus so that
 * the instance method clientTick advances the overlay on each client tick.
 */
package com.zallaza.entity.client;

import com.zallaza.entity.CornerEntity;
import com.zallaza.entity.client.render.DevCounterEntityRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "corner_entity",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD
)
public class ClientEvents {

    /**
     * The instance, not the class, is registered because that is what lets the non-static
     * clientTick receive events; until this runs, this class never ticks the overlay.
     */
    public static void registerForgeBus() {
        MinecraftForge.EVENT_BUS.register(new ClientEvents());
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(CornerEntity.DEV_COUNTER_ENTITY, DevCounterEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerOverlays(AddGuiOverlayLayersEvent event) {
        // Registers the screamer overlay, added on top of the HUD
        event.getLayeredDraw().add(
                CornerEntity.id("screamer"),
                (graphics, deltaTracker) -> DevCounterScreamerOverlay.render(
                        graphics,
                        deltaTracker.getGameTimeDeltaTicks(),
                        graphics.guiWidth(),
                        graphics.guiHeight()
                )
        );
    }

    // Instance method, put on the Forge bus by registerForgeBus
    @SubscribeEvent
    public void clientTick(TickEvent.ClientTickEvent event) {
        // Client tick events fire at both the START and END of each tick. Filtering on END
        // advances the overlay once per tick instead of twice.
        if (event.phase == TickEvent.Phase.END) {
            DevCounterScreamerOverlay.tick();
        }
    }
}
