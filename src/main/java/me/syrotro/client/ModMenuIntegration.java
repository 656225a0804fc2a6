/*
 * Exposes the settings screen to Mod Menu by handing it a factory that builds the screen for a
 * given parent screen.
 */
package me.syrotro.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.syrotro.client.config.VisionConfigScreen;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return VisionConfigScreen::create;
    }
}
