/*
 * Registers DevCounterConfigScreen with Mod Menu as the config screen factory, built from the
 * parent screen it is given.
 */
package com.zallaza.entity.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class CornerEntityModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return DevCounterConfigScreen::new;
    }
}
