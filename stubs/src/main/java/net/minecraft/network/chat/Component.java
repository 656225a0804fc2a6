// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    public final String key;
    private final boolean translatable;
    public Style style = Style.EMPTY;

    private Component(String key, boolean translatable) {
        this.key = key;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public Component setStyle(Style style) {
        this.style = style;
        return this;
    }

    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(key, key) : key;
    }
}
