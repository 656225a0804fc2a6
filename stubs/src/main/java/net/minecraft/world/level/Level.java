// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

import java.util.HashMap;
import java.util.Map;

public class Level {
    private final Map<BlockPos, Integer> light = new HashMap<>();
    public int skyDarken;

    public void setLight(BlockPos pos, int level) {
        light.put(pos, level);
    }

    public int getSkyDarken() {
        return skyDarken;
    }

    public int getRawBrightness(BlockPos pos, int amount) {
        // Unset positions read as light 15 here, unlike Minecraft, which queries its light engine.
        return Math.max(0, light.getOrDefault(pos, 15) - amount);
    }
}
