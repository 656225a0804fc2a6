// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public Path configDir;
    private List<JsonObject> mods;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return configDir;
    }

    public static JsonObject read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public List<JsonObject> getAllMods() throws IOException {
        if (mods == null) {
            mods = new ArrayList<>();
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                mods.add(read(url.openStream()));
            }
        }
        return mods;
    }

    /**
     * Fabric Loader keeps one instance per entry point and accepts names like Class::field; here
     * each call makes new instances with the no-argument constructor, and such names fail.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        for (JsonObject mod : getAllMods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints != null && entrypoints.has(key) ? entrypoints.getAsJsonArray(key) : List.<JsonElement>of()) {
                found.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
            }
        }
        return found;
    }
}
