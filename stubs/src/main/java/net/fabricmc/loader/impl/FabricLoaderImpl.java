// Stand-in for Fabric Loader's start: runs the entrypoints each fabric.mod.json on the class path names.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public class FabricLoaderImpl {

    /**
     * Constructs each mod's entrypoints, then runs all main ones before all client ones, as on a
     * client. Returns each mod id with its entrypoints.
     */
    public static Map<String, List<Object>> start() throws IOException, ReflectiveOperationException {
        ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
        Map<String, List<Object>> mods = new LinkedHashMap<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream())) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            List<Object> entrypoints = new ArrayList<>();
            for (Map.Entry<String, JsonElement> kind : mod.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement name : kind.getValue().getAsJsonArray()) {
                    // Entries must be plain class names. Fabric Loader also takes objects naming
                    // an adapter, which fail here.
                    entrypoints.add(Class.forName(name.getAsString(), true, loader).getConstructor().newInstance());
                }
            }
            mods.put(mod.get("id").getAsString(), entrypoints);
        }
        mods.values().forEach(list -> list.stream().filter(ModInitializer.class::isInstance).forEach(e -> ((ModInitializer) e).onInitialize()));
        mods.values().forEach(list -> list.stream().filter(ClientModInitializer.class::isInstance)
                .forEach(e -> ((ClientModInitializer) e).onInitializeClient()));
        return mods;
    }
}
