// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public AbstractConfigListEntry<Boolean> startBooleanToggle(Component label, boolean value) {
        // Cloth Config shows a button that flips the value; this stub parses text and refuses
        // anything but true and false.
        return new AbstractConfigListEntry<>(label, value, text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException(text);
        }, String::valueOf);
    }

    public AbstractConfigListEntry<Integer> startIntField(Component label, int value) {
        return new AbstractConfigListEntry<>(label, value, Integer::valueOf, String::valueOf);
    }

    public AbstractConfigListEntry<Double> startDoubleField(Component label, double value) {
        return new AbstractConfigListEntry<>(label, value, Double::valueOf, String::valueOf);
    }

    public AbstractConfigListEntry<String> startStrField(Component label, String value) {
        return new AbstractConfigListEntry<>(label, value, text -> text, text -> text);
    }

    public AbstractConfigListEntry<Integer> startColorField(Component label, int value) {
        return new AbstractConfigListEntry<>(label, value, text -> Integer.valueOf(text.replace("#", ""), 16),
                color -> String.format("#%06X", color)).setMin(0).setMax(0xFFFFFF);
    }
}
