package de.ixnenia.teamchatmod.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entry point.
 *
 * <p>Mod Menu is an optional dependency, so the {@code ModMenuApi} interface is
 * only loaded when the mod is present — keep all Mod Menu references confined to
 * this class.
 */
public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference fits the factory because the screen takes only its parent
        // screen.
        return OverlaySettingsScreen::new;
    }
}
