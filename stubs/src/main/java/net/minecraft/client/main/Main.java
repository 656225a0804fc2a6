// Stand-in for the Minecraft client under Fabric Loader and Mod Menu, driven by commands on standard input.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder.ClothConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

public class Main {
    private static final FabricLoader LOADER = FabricLoader.getInstance();
    private static final Minecraft CLIENT = new Minecraft();
    private static final Level LEVEL = new Level();
    private static final BlockPos SPAWN = new BlockPos(0, 64, 0);
    private static Screen screen;

    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("quit"); line = in.readLine()) {
            run(line);
        }
    }

    /**
     * Unlike the windowed game, start only points the config folder at gameDir, loads each mod's
     * English language file, runs the main and then the client entry points, and places a player
     * at spawn; run then plays the game one command at a time.
     */
    public static void start(Path gameDir) throws Exception {
        LOADER.configDir = Files.createDirectories(gameDir.resolve("config"));
        for (JsonObject mod : LOADER.getAllMods()) {
            InputStream lang = Main.class.getResourceAsStream("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                FabricLoader.read(lang).entrySet().forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        LOADER.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        LOADER.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        CLIENT.player = new LocalPlayer(LEVEL, SPAWN);
    }

    public static void run(String line) {
        String[] words = line.trim().split(" ", 3);
        try {
            switch (words[0]) {
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        ClientTickEvents.END_CLIENT_TICK.fire(CLIENT);
                    }
                    System.out.println("gamma " + CLIENT.options.gamma().get());
                }
                case "key" -> KeyMapping.ALL.get(words[1]).click();
                case "light" -> LEVEL.setLight(SPAWN, Integer.parseInt(words[1]));
                case "darken" -> LEVEL.skyDarken = Integer.parseInt(words[1]);
                case "leave" -> CLIENT.player = null;
                case "join" -> CLIENT.player = new LocalPlayer(LEVEL, SPAWN);
                case "menu" -> menu();
                case "set" -> {
                    AbstractConfigListEntry<?> entry = ((ClothConfigScreen) screen).categories.stream()
                            .flatMap(category -> category.entries.stream())
                            .filter(candidate -> candidate.label.key.endsWith("." + words[1]))
                            .findFirst().orElseThrow();
                    if (!entry.set(words[2])) {
                        System.out.println("refused: " + words[2]);
                    }
                }
                case "save" -> screen = ((ClothConfigScreen) screen).save();
                default -> throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            System.out.println("commands: tick [N], key NAME, light N, darken N, leave, join, menu, set NAME VALUE, save, quit");
        }
    }

    /**
     * Releasing every key copies Minecraft, where opening a screen drops pending clicks; the
     * screen comes from the first modmenu entry point, with the current screen as parent.
     */
    private static void menu() throws Exception {
        KeyMapping.ALL.values().forEach(KeyMapping::release);
        screen = LOADER.getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(screen);
        System.out.println(screen.title.getString());
        for (ConfigCategory category : ((ClothConfigScreen) screen).categories) {
            System.out.println("[" + category.name.getString() + "]");
            category.entries.forEach(entry -> System.out.println("  " + entry.label.getString() + ": " + entry));
        }
    }
}
