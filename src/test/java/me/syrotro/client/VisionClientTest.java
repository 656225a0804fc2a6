/*
 * Drives the client in Main through run commands and checks what it prints, action-bar lines and
 * the gamma after each tick, along with CONFIG and the saved vision.json. The client starts once
 * in a temporary folder, so its state and the config file carry over between tests; before each
 * test CONFIG goes back to defaults and the player rejoins at light 15.
 */
package me.syrotro.client;

import com.google.gson.Gson;

import me.syrotro.client.config.VisionConfig;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class VisionClientTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        Main.start(gameDir);
    }

    @BeforeEach
    void reset() {
        // Bypasses load; join and a light 15 tick undo a leave or darkness left by another test.
        VisionConfig.CONFIG = new VisionConfig();
        run("join", "light 15", "tick");
    }

    /**
     * Main.run prints its command list instead of throwing on a bad command, so a typo shows up as
     * a failed comparison.
     */
    private static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        for (String line : lines) {
            Main.run(line);
        }
        System.setOut(out);
        return buffer.toString();
    }

    private static VisionConfig savedConfig() throws Exception {
        return new Gson().fromJson(Files.readString(gameDir.resolve("config/vision.json")), VisionConfig.class);
    }

    @Test
    void upAndDownKeysStepThePercentWithinItsBoundsAndShowIt() throws Exception {
        // With highest 15 the second press stops there: 10 plus 10 is cut to 15.
        VisionConfig.CONFIG.highestVisionPercent = 15;
        assertEquals("[action bar #00AA00] Vision: 10%\ngamma 0.1\n", run("key key.vision.up", "tick"));
        VisionConfig.CONFIG.visionMessage = "{lowest} {percent} {highest} {step}";
        assertEquals("[action bar #00AA00] 0 15 15 10\ngamma 0.15\n", run("key key.vision.up", "tick"));
        assertEquals(15, savedConfig().visionPercent);
        // Raising lowest to 10 stops the down press at 10 instead of 5.
        VisionConfig.CONFIG.lowestVisionPercent = 10;
        assertEquals("[action bar #00AA00] 10 10 15 10\ngamma 0.1\n", run("key key.vision.down", "tick"));

        VisionConfig.CONFIG.visionMessage = " ";
        assertEquals("gamma 0.15\n", run("key key.vision.up", "tick"));
        VisionConfig.CONFIG.visionMessage = "{percent}";
        VisionConfig.CONFIG.showVisionMessage = false;
        assertEquals("gamma 0.1\n", run("key key.vision.down", "tick"));
        VisionConfig.CONFIG.showVisionMessage = true;
        // With no player no message is shown, but the key still moves gamma to 0.15.
        assertEquals("gamma 0.15\n", run("leave", "key key.vision.up", "tick"));
    }

    @Test
    void toggleKeyGoesLowestHighestLowest() {
        assertEquals("[action bar #00AA00] Vision: 1500%\ngamma 15.0\n", run("key key.vision.toggle", "tick"));
        assertEquals("[action bar #00AA00] Vision: 0%\ngamma 0.0\n", run("key key.vision.toggle", "tick"));
    }

    @Test
    void disabledModPinsGammaAndEasesUpFromZeroWhenEnabledAgain() {
        // set picks the entry whose key ends in the given name; with the mod off gamma reads 1.0
        // and the key leaves 300 in place.
        run("menu", "set vision_percent 300", "set mod_enabled false", "save");
        assertEquals("gamma 1.0\n", run("key key.vision.up", "tick"));
        assertEquals(300, VisionConfig.CONFIG.visionPercent);
        run("menu", "set mod_enabled true", "set smooth_transitions true", "save");
        // One tick gives 0.75, far below the 3.0 of 300 percent, so gamma eases up rather than
        // jumping.
        assertEquals("gamma 0.75\n", run("tick"));
    }

    @Test
    void smoothingMovesAFixedStepATickWithoutOvershooting() {
        run("menu", "set smooth_transitions true", "set vision_percent 200", "save");
        // Each tick adds 0.75, and the third stops at 2.0 instead of 2.25.
        assertEquals("gamma 0.75\ngamma 1.5\ngamma 2.0\n", run("tick", "tick", "tick"));
        run("menu", "set vision_percent 0", "save");
        assertEquals("gamma 0.5\ngamma 0.0\n", run("tick", "tick"));
    }

    @Test
    void darknessLiftsGammaToTheHighestPercentWhileDynamicVisionIsOn() {
        // Light equal to dynamicLightThreshold, 7, counts as dark and lifts gamma to the highest
        // percent; light 8 keeps the chosen 0.
        assertEquals("gamma 15.0\n", run("light 7", "tick"));
        assertEquals("gamma 0.0\n", run("light 8", "tick"));
        assertEquals("gamma 15.0\ngamma 0.0\n", run("light 15", "darken 11", "tick", "darken 0", "tick"));
        run("menu", "set dynamic_enabled false", "save");
        assertEquals("gamma 0.0\n", run("light 0", "tick"));
    }

    @Test
    void screenSavesFixedValuesToConfigAndFile() throws Exception {
        // Lowest 500 and highest 100 end up swapped, and percent 50 is raised to the new lowest,
        // 100.
        run("menu", "set lowest_vision_percent 500", "set highest_vision_percent 100", "set vision_percent 50", "save");
        for (VisionConfig config : new VisionConfig[] {VisionConfig.CONFIG, savedConfig()}) {
            assertEquals(100, config.lowestVisionPercent);
            assertEquals(500, config.highestVisionPercent);
            assertEquals(100, config.visionPercent);
        }
    }

    @Test
    void configFileIsWrittenWhenMissingAndWhatIsReadIsFixed() throws Exception {
        Path file = gameDir.resolve("config/vision.json");
        // load writes the missing file with defaults and drops the 40, because it starts from a
        // new instance.
        Files.delete(file);
        VisionConfig.CONFIG.visionPercent = 40;
        VisionConfig.load();
        assertEquals(0, VisionConfig.CONFIG.visionPercent);
        assertEquals(10, savedConfig().visionStepPercent);

        Files.writeString(file, "{\"visionPercent\": 40, \"visionStepPercent\": ");
        VisionConfig.load();
        assertEquals(0, VisionConfig.CONFIG.visionPercent);

        // Every value is out of range; the expected line shows each one clamped, with lowest and
        // highest swapped.
        Files.writeString(file, "{\"dynamicLightThreshold\": 16, \"lowestVisionPercent\": 2000, \"highestVisionPercent\": -2000, "
                + "\"visionPercent\": -1600, \"visionStepPercent\": 0, \"transitionDurationSeconds\": 11}");
        VisionConfig.load();
        VisionConfig config = VisionConfig.CONFIG;
        assertEquals("15 -1500 1500 -1500 1 10.0", config.dynamicLightThreshold + " " + config.lowestVisionPercent + " "
                + config.highestVisionPercent + " " + config.visionPercent + " " + config.visionStepPercent + " "
                + config.transitionDurationSeconds);
    }
}
