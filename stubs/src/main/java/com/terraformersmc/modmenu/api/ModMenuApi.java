// Stand-in for Mod Menu's ModMenuApi: what a mod hands Mod Menu, here its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
