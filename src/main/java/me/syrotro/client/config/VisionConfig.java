/*
 * Keeps the mod's settings in one shared instance, CONFIG, stored as vision.json in Fabric's
 * config folder. load starts from defaults, takes the parsed file if there is one and brings it
 * into range with fixValues, or writes the defaults out when no file exists. The step and toggle
 * methods move visionPercent within the lowest and highest bounds and save each change at once.
 */
package me.syrotro.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import me.syrotro.Vision;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Settings kept in vision.json; initial values match the screen's defaults.
 */
public class VisionConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * load puts a new instance here, so read CONFIG each time instead of keeping a reference to an
     * old one.
     */
    public static VisionConfig CONFIG = new VisionConfig();

    public boolean modEnabled = true;
    public boolean dynamicVisionEnabled = true;
    public int dynamicLightThreshold = 7;
    public int visionPercent = 0;
    public int lowestVisionPercent = 0;
    public int highestVisionPercent = 1500;
    public int visionStepPercent = 10;
    public boolean smoothTransitions = false;
    public double transitionDurationSeconds = 1.0D;
    public boolean showVisionMessage = true;
    public String visionMessage = "Vision: {percent}%";
    public int visionMessageColor = 0x00AA00;

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("vision.json");
    }

    // With no file the defaults are written out; a file that can't be read leaves the defaults.
    public static void load() {
        CONFIG = new VisionConfig();
        if (!Files.exists(path())) {
            save();
            return;
        }

        try {
            VisionConfig loaded = GSON.fromJson(Files.readString(path()), VisionConfig.class);
            // Keys missing from the file keep their defaults, as Gson fills an object made by the
            // no-argument constructor; an empty file parses to null and keeps the fresh defaults.
            if (loaded != null) {
                CONFIG = loaded;
            }
        } catch (IOException | JsonParseException e) {
            Vision.LOGGER.warn("Could not read {}, using the defaults", path(), e);
        }

        // Also runs after a failed read; the fixed values reach the file only on the next save.
        fixValues();
    }

    public static void save() {
        try {
            Files.writeString(path(), GSON.toJson(CONFIG));
        } catch (IOException e) {
            Vision.LOGGER.warn("Could not save {}", path(), e);
        }
    }

    // The screen's bounds; lowest and highest are swapped when out of order.
    public static void fixValues() {
        CONFIG.dynamicLightThreshold = clamp(CONFIG.dynamicLightThreshold, 0, 15);
        CONFIG.lowestVisionPercent = clamp(CONFIG.lowestVisionPercent, -1500, 1500);
        CONFIG.highestVisionPercent = clamp(CONFIG.highestVisionPercent, -1500, 1500);
        CONFIG.visionStepPercent = clamp(CONFIG.visionStepPercent, 1, 500);
        CONFIG.transitionDurationSeconds = Math.max(0.1D, Math.min(10.0D, CONFIG.transitionDurationSeconds));

        // Clamping comes first, so lowest 2000 and highest -2000 become 1500 and -1500 and are
        // then swapped to -1500 and 1500.
        if (CONFIG.lowestVisionPercent > CONFIG.highestVisionPercent) {
            int lowest = CONFIG.highestVisionPercent;
            CONFIG.highestVisionPercent = CONFIG.lowestVisionPercent;
            CONFIG.lowestVisionPercent = lowest;
        }

        // Done last so the percent fits the final bounds: -1600 within -1500 to 1500 becomes
        // -1500.
        CONFIG.visionPercent = clamp(CONFIG.visionPercent, CONFIG.lowestVisionPercent, CONFIG.highestVisionPercent);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // Each change is saved, so the chosen percent outlives a restart.
    public static void increaseVision() {
        // With percent 10, step 10 and highest 15 the result is 15, not 20.
        CONFIG.visionPercent = Math.min(CONFIG.visionPercent + CONFIG.visionStepPercent, CONFIG.highestVisionPercent);
        save();
    }

    public static void decreaseVision() {
        // With percent 15, step 10 and lowest 10 the result is 10, not 5.
        CONFIG.visionPercent = Math.max(CONFIG.visionPercent - CONFIG.visionStepPercent, CONFIG.lowestVisionPercent);
        save();
    }

    public static void toggleBetweenLowestAndHighest() {
        // Only a percent exactly at the highest goes to the lowest; any other, even one between
        // the bounds, goes to the highest.
        CONFIG.visionPercent = CONFIG.visionPercent == CONFIG.highestVisionPercent
                ? CONFIG.lowestVisionPercent
                : CONFIG.highestVisionPercent;
        save();
    }

    // The game shows gamma 1.0 as 100 %, so 1500 percent is gamma 15.
    public static double getGammaValueForPercent(double percent) {
        return percent / 100.0D;
    }
}
