/*
 * Drives the game's gamma on the client each tick from the configured vision percent.
 * Initialization loads the config, registers the dynamic manager, three key bindings and a
 * tick-end handler. Key presses change the config through VisionConfig, and the handler then eases
 * a rendered percent toward the configured target. It converts that percent to gamma and writes it
 * straight into the option value through an accessor. The rendered percent is static state shared
 * by the tick handler and the key actions. While VisionState reports enabled, the highest
 * configured percent replaces the eased one.
 */
package me.syrotro.client;

import com.mojang.blaze3d.platform.InputConstants;

import me.syrotro.client.config.VisionConfig;
import me.syrotro.client.mixin.OptionInstanceAccessor;
import me.syrotro.client.vision.DynamicVisionManager;
import me.syrotro.client.vision.VisionState;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;

public class VisionClient implements ClientModInitializer {

    private static KeyMapping visionKey;
    private static KeyMapping visionUpKey;
    private static KeyMapping visionDownKey;

    /**
     * Percent applied on the last tick. It lags behind visionPercent while smooth transitions are
     * on, and is reset to 0 whenever the mod is disabled.
     */
    private static double currentRenderedVisionPercent = 0.0;

    private static final KeyMapping.Category VISION_CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("vision", "controls"));

    @Override
    public void onInitializeClient() {
        // The config must be loaded before the rendered percent is seeded from it, so the first
        // tick starts at the saved value instead of easing up from 0.
        VisionConfig.load();
        DynamicVisionManager.register();

        currentRenderedVisionPercent = VisionConfig.CONFIG.visionPercent;

        visionKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.vision.toggle",
                InputConstants.Type.KEYBOARD,
                86,
                VISION_CATEGORY
        ));

        visionUpKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.vision.up",
                InputConstants.Type.KEYBOARD,
                82,
                VISION_CATEGORY
        ));

        visionDownKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.vision.down",
                InputConstants.Type.KEYBOARD,
                81,
                VISION_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // While disabled, gamma is forced to 1.0 on every tick and no key presses are
            // consumed.
            if (!VisionConfig.CONFIG.modEnabled) {
                currentRenderedVisionPercent = 0.0D;
                setGammaDirectly(client, 1.0D);
                return;
            }

            // Each loop drains every queued press, so several presses in one tick each apply their
            // own change.
            while (visionKey.consumeClick()) {
                switchVision(client);
            }

            while (visionUpKey.consumeClick()) {
                increaseVision(client);
            }

            while (visionDownKey.consumeClick()) {
                decreaseVision(client);
            }

            updateRenderedVisionPercent();

            double finalPercent = currentRenderedVisionPercent;

            // This override skips easing entirely; the rendered value keeps tracking visionPercent
            // underneath, so leaving this state resumes from wherever easing reached.
            if (VisionState.isEnabled()) {
                finalPercent = VisionConfig.CONFIG.highestVisionPercent;
            }

            double gammaValue = VisionConfig.getGammaValueForPercent(finalPercent);
            setGammaDirectly(client, gammaValue);
        });
    }

    private static void switchVision(Minecraft client) {
        VisionConfig.toggleBetweenLowestAndHighest();
        startTransitionImmediately();
        sendVisionMessage(client);
    }

    private static void increaseVision(Minecraft client) {
        VisionConfig.increaseVision();
        startTransitionImmediately();
        sendVisionMessage(client);
    }

    private static void decreaseVision(Minecraft client) {
        VisionConfig.decreaseVision();
        startTransitionImmediately();
        sendVisionMessage(client);
    }

    /**
     * Key presses are handled inside the tick handler, which calls the update again afterwards. So
     * with smoothing on, a press advances the rendered percent two steps in that tick; with
     * smoothing off, it jumps to the target.
     */
    private static void startTransitionImmediately() {
        if (!VisionConfig.CONFIG.smoothTransitions) {
            currentRenderedVisionPercent = VisionConfig.CONFIG.visionPercent;
            return;
        }

        updateRenderedVisionPercent();
    }

    /**
     * Moves the rendered percent toward visionPercent by a fixed step per call. Example: 1.0
     * second gives 20 ticks and 1500 / 20 = 75 per tick, so going from 0 to 200 runs 75, 150, then
     * snaps to 200 because the remaining 50 is within one step.
     */
    private static void updateRenderedVisionPercent() {
        double targetVisionPercent = VisionConfig.CONFIG.visionPercent;

        if (!VisionConfig.CONFIG.smoothTransitions) {
            currentRenderedVisionPercent = targetVisionPercent;
            return;
        }

        double difference = targetVisionPercent - currentRenderedVisionPercent;

        // Gaps under half a percent snap at once instead of taking another step.
        if (Math.abs(difference) < 0.5D) {
            currentRenderedVisionPercent = targetVisionPercent;
            return;
        }

        // The lower bound of 1 keeps the divisor positive when the duration is zero or under 0.05
        // seconds.
        double durationTicks = Math.max(1.0D, VisionConfig.CONFIG.transitionDurationSeconds * 20.0D);
        double speedPerTick = 1500.0D / durationTicks;

        // Heading to exactly 0 doubles the step, for example 150 per tick instead of 75 at one
        // second.
        if (targetVisionPercent == 0.0D) {
            speedPerTick *= 2.0D;
        }

        // Snapping when the target is within one step stops the value from overshooting and
        // bouncing around the target.
        if (Math.abs(difference) <= speedPerTick) {
            currentRenderedVisionPercent = targetVisionPercent;
            return;
        }

        currentRenderedVisionPercent += Math.signum(difference) * speedPerTick;
    }

    /**
     * The cast is unchecked because the accessor's type parameter cannot be verified at runtime.
     */
    @SuppressWarnings("unchecked")
    private static void setGammaDirectly(Minecraft client, double value) {
        OptionInstance<Double> gammaOption = client.options.gamma();
        ((OptionInstanceAccessor<Double>) gammaOption).vision$setValue(value);
    }

    /**
     * Fills the {percent}, {lowest}, {highest} and {step} placeholders with the current config
     * values. For example, "Vision: {percent}%" with percent 50 becomes "Vision: 50%".
     */
    private static void sendVisionMessage(Minecraft client) {
        if (!VisionConfig.CONFIG.showVisionMessage) {
            return;
        }

        String message = VisionConfig.CONFIG.visionMessage
                .replace("{percent}", String.valueOf(VisionConfig.CONFIG.visionPercent))
                .replace("{lowest}", String.valueOf(VisionConfig.CONFIG.lowestVisionPercent))
                .replace("{highest}", String.valueOf(VisionConfig.CONFIG.highestVisionPercent))
                .replace("{step}", String.valueOf(VisionConfig.CONFIG.visionStepPercent));

        sendActionbarMessage(client, message, VisionConfig.CONFIG.visionMessageColor);
    }

    /**
     * Null or blank text is dropped, and nothing is shown when there is no player.
     */
    private static void sendActionbarMessage(Minecraft client, String message, int color) {
        if (message == null || message.isBlank()) {
            return;
        }

        if (client.player != null) {
            client.player.sendOverlayMessage(Component.literal(message).setStyle(
                    Style.EMPTY.withColor(TextColor.fromRgb(color))
            ));
        }
    }
}
