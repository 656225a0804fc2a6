/*
 * Builds the Cloth Config settings screen over VisionConfig.CONFIG, grouping the entries into
 * general, vision and display categories. Each entry is seeded from the current field value. Each
 * also carries a default, sometimes bounds, and a save consumer that writes the edited value back
 * into that same field. On saving, the builder's runnable calls fixValues and then save, so
 * adjusted values are what get persisted.
 */
package me.syrotro.client.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VisionConfigScreen {

    /**
     * A new screen is built on every call, and parent is the screen returned to when it closes.
     * Field values are read from CONFIG at build time, so the entries show the config as it was
     * when the screen opened.
     */
    public static Screen create(Screen parent) {
        // The title and every label and tooltip are translation keys, so the visible text comes
        // from language files.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("text.vision.config.title"));

        // One entry builder is shared by all entries across the three categories.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // getOrCreateCategory returns an existing category for the same title, so categories
        // appear in the order they are first requested here.
        ConfigCategory general = builder.getOrCreateCategory(
                Component.translatable("text.vision.config.category.general")
        );

        // General
        general.addEntry(
                entryBuilder.startBooleanToggle(
                                Component.translatable("text.vision.config.mod_enabled"),
                                VisionConfig.CONFIG.modEnabled
                        )
                        .setDefaultValue(true)
                        .setTooltip(Component.translatable("text.vision.config.mod_enabled.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.modEnabled = value)
                        .build()
        );

        // Vision
        ConfigCategory vision = builder.getOrCreateCategory(
                Component.translatable("text.vision.config.category.vision")
        );

        // Writes dynamicVisionEnabled; the default restored by the reset button is on.
        vision.addEntry(
                entryBuilder.startBooleanToggle(
                                Component.translatable("text.vision.config.dynamic_enabled"),
                                VisionConfig.CONFIG.dynamicVisionEnabled
                        )
                        .setDefaultValue(true)
                        .setTooltip(Component.translatable("text.vision.config.dynamic_enabled.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.dynamicVisionEnabled = value)
                        .build()
        );

        // Integer field bounded to 0 through 15, default 7, saved into dynamicLightThreshold.
        vision.addEntry(
                entryBuilder.startIntField(
                                Component.translatable("text.vision.config.dynamic_threshold"),
                                VisionConfig.CONFIG.dynamicLightThreshold
                        )
                        .setDefaultValue(7)
                        .setMin(0)
                        .setMax(15)
                        .setTooltip(Component.translatable("text.vision.config.dynamic_threshold.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.dynamicLightThreshold = value)
                        .build()
        );


        // visionPercent is the target that VisionClient eases the rendered percent toward each
        // tick. The -1500 to 1500 bounds match the 1500 used there to size each step.
        vision.addEntry(
                entryBuilder.startIntField(
                                Component.translatable("text.vision.config.vision_percent"),
                                VisionConfig.CONFIG.visionPercent
                        )
                        .setDefaultValue(0)
                        .setMin(-1500)
                        .setMax(1500)
                        .setTooltip(Component.translatable("text.vision.config.vision_percent.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.visionPercent = value)
                        .build()
        );

        // Same -1500 to 1500 range as visionPercent. The value also fills the {lowest} placeholder
        // in the action bar message.
        vision.addEntry(
                entryBuilder.startIntField(
                                Component.translatable("text.vision.config.lowest_vision_percent"),
                                VisionConfig.CONFIG.lowestVisionPercent
                        )
                        .setDefaultValue(0)
                        .setMin(-1500)
                        .setMax(1500)
                        .setTooltip(Component.translatable("text.vision.config.lowest_vision_percent.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.lowestVisionPercent = value)
                        .build()
        );

        // Defaults to the top of the range. VisionClient applies this value directly while
        // VisionState reports enabled, and it fills the {highest} placeholder.
        vision.addEntry(
                entryBuilder.startIntField(
                                Component.translatable("text.vision.config.highest_vision_percent"),
                                VisionConfig.CONFIG.highestVisionPercent
                        )
                        .setDefaultValue(1500)
                        .setMin(-1500)
                        .setMax(1500)
                        .setTooltip(Component.translatable("text.vision.config.highest_vision_percent.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.highestVisionPercent = value)
                        .build()
        );

        // Step size is bounded to 1 through 500, so a step can never be zero; default 10. It also
        // fills the {step} placeholder.
        vision.addEntry(
                entryBuilder.startIntField(
                                Component.translatable("text.vision.config.vision_step_percent"),
                                VisionConfig.CONFIG.visionStepPercent
                        )
                        .setDefaultValue(10)
                        .setMin(1)
                        .setMax(500)
                        .setTooltip(Component.translatable("text.vision.config.vision_step_percent.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.visionStepPercent = value)
                        .build()
        );

        // Off by default. When off, VisionClient sets the rendered percent straight to the target
        // instead of easing toward it.
        vision.addEntry(
                entryBuilder.startBooleanToggle(
                                Component.translatable("text.vision.config.smooth_transitions"),
                                VisionConfig.CONFIG.smoothTransitions
                        )
                        .setDefaultValue(false)
                        .setTooltip(Component.translatable("text.vision.config.smooth_transitions.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.smoothTransitions = value)
                        .build()
        );

        // Bounded to 0.1 through 10 seconds. VisionClient turns this into ticks at 20 per second:
        // 1.0 gives 20 ticks and 75 percent per tick, 0.1 gives 2 ticks and 750, and 10 gives 200
        // ticks and 7.5.
        vision.addEntry(
                entryBuilder.startDoubleField(
                                Component.translatable("text.vision.config.transition_duration_seconds"),
                                VisionConfig.CONFIG.transitionDurationSeconds
                        )
                        .setDefaultValue(1.0D)
                        .setMin(0.1D)
                        .setMax(10.0D)
                        .setTooltip(Component.translatable("text.vision.config.transition_duration_seconds.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.transitionDurationSeconds = value)
                        .build()
        );

        // Display
        ConfigCategory display = builder.getOrCreateCategory(
                Component.translatable("text.vision.config.category.display")
        );

        // When off, VisionClient skips the action bar message after a key press.
        display.addEntry(
                entryBuilder.startBooleanToggle(
                                Component.translatable("text.vision.config.show_vision_message"),
                                VisionConfig.CONFIG.showVisionMessage
                        )
                        .setDefaultValue(true)
                        .setTooltip(Component.translatable("text.vision.config.show_vision_message.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.showVisionMessage = value)
                        .build()
        );

        // Template for the action bar message. {percent}, {lowest}, {highest} and {step} are
        // replaced with config values, and a blank template shows nothing.
        display.addEntry(
                entryBuilder.startStrField(
                                Component.translatable("text.vision.config.vision_message"),
                                VisionConfig.CONFIG.visionMessage
                        )
                        .setDefaultValue("Vision: {percent}%")
                        .setTooltip(Component.translatable("text.vision.config.vision_message.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.visionMessage = value)
                        .build()
        );

        // Stores an integer RGB color that VisionClient passes to TextColor.fromRgb for the
        // message style.
        display.addEntry(
                entryBuilder.startColorField(
                                Component.translatable("text.vision.config.vision_message_color"),
                                VisionConfig.CONFIG.visionMessageColor
                        )
                        .setDefaultValue(0x00AA00)
                        .setTooltip(Component.translatable("text.vision.config.vision_message_color.tooltip"))
                        .setSaveConsumer(value -> VisionConfig.CONFIG.visionMessageColor = value)
                        .build()
        );

        // fixValues runs before save, so the values written to storage are the adjusted ones.
        builder.setSavingRunnable(() -> {
            VisionConfig.fixValues();
            VisionConfig.save();
        });

        // Building returns the finished screen for Mod Menu to open.
        return builder.build();
    }
}
