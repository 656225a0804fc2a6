// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class LocalPlayer {
    private final Level level;
    private final BlockPos position;

    public LocalPlayer(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void sendOverlayMessage(Component message) {
        // Prints the text and colour instead of drawing them on the action bar.
        System.out.printf("[action bar #%06X] %s%n", message.style.color().rgb(), message.getString());
    }
}
