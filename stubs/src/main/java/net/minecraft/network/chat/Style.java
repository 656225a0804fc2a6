// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

public record Style(TextColor color) {
    /**
     * Minecraft's empty style has no colour; this one is white, so unstyled text prints as
     * #FFFFFF.
     */
    public static final Style EMPTY = new Style(TextColor.fromRgb(0xFFFFFF));

    public Style withColor(TextColor color) {
        return new Style(color);
    }
}
