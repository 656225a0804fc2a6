// Stand-in for Cloth Config's ConfigBuilder and the screen that it builds.
package me.shedaniel.clothconfig2.api;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private Screen parent;
    private Component title;
    private Runnable savingRunnable = () -> {};

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.key, key -> new ConfigCategory(name));
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public Screen build() {
        return new ClothConfigScreen(this);
    }

    public static class ClothConfigScreen extends Screen {
        public final List<ConfigCategory> categories;
        private final ConfigBuilder builder;

        private ClothConfigScreen(ConfigBuilder builder) {
            super(builder.title);
            this.builder = builder;
            this.categories = new ArrayList<>(builder.categories.values());
        }

        /**
         * Cloth Config saves when the screen's save button is pressed; here only a call to save
         * does it, running each entry's consumer, then the saving runnable, and returning the
         * parent.
         */
        public Screen save() {
            categories.forEach(category -> category.entries.forEach(AbstractConfigListEntry::save));
            builder.savingRunnable.run();
            return builder.parent;
        }
    }
}
