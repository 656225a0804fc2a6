/*
 * After every client tick, while dynamic vision is turned on in the config, it compares the light
 * at the player's block against a threshold. It updates the shared vision state only when that
 * result changes.
 */
package me.syrotro.client.vision;

import me.syrotro.client.config.VisionConfig;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.player.LocalPlayer;

public class DynamicVisionManager {
    private static boolean lastState = false;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!VisionConfig.CONFIG.dynamicVisionEnabled) return;

            LocalPlayer player = client.player;
            if (player == null || player.level() == null) return;

            int lightLevel = player.level().getRawBrightness(player.blockPosition(), player.level().getSkyDarken());
            // The comparison is inclusive, so light exactly at the threshold turns vision on.
            boolean shouldEnable = lightLevel <= VisionConfig.CONFIG.dynamicLightThreshold;

            // Only changes are forwarded, so a state set elsewhere lasts until the light crosses
            // the threshold.
            if (shouldEnable != lastState) {
                lastState = shouldEnable;
                VisionState.setEnabled(shouldEnable);
            }
        });
    }
}
