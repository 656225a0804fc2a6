// Stand-in for Cloth Config's field builders and the entries that they build.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.Function;

public class AbstractConfigListEntry<T extends Comparable<T>> {
    public final Component label;
    private final Function<String, T> parser;
    private final Function<T, String> printer;
    private T value;
    private T min;
    private T max;
    private Consumer<T> saveConsumer = value -> {};

    AbstractConfigListEntry(Component label, T value, Function<String, T> parser, Function<T, String> printer) {
        this.label = label;
        this.value = value;
        this.parser = parser;
        this.printer = printer;
    }

    /**
     * Cloth Config keeps the default for the entry's reset button and shows the tooltip on hover;
     * this stub ignores both arguments.
     */
    public AbstractConfigListEntry<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public AbstractConfigListEntry<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public AbstractConfigListEntry<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public AbstractConfigListEntry<T> setTooltip(Component tooltip) {
        return this;
    }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return this;
    }

    public boolean set(String text) {
        T parsed;
        try {
            parsed = parser.apply(text);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (min != null && parsed.compareTo(min) < 0 || max != null && parsed.compareTo(max) > 0) {
            return false;
        }
        value = parsed;
        return true;
    }

    public void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return printer.apply(value);
    }
}
