// Stand-in for Fabric Loader's start: runs the entrypoints each fabric.mod.json on the class path names.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
     * Constructs every mod's entrypoints, then runs all main ones before all client ones, as the
     * loader does on a client. Returns each mod id with its entrypoint instances.
     */
    public static Map<String, List<Object>> start() throws IOException, ReflectiveOperationException {
        ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
        Map<String, List<Object>> mods = new LinkedHashMap<>();
        List<ModInitializer> mains = new ArrayList<>();
        List<ClientModInitializer> clients = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            List<Object> entrypoints = new ArrayList<>();
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            for (String kind : List.of("main", "client")) {
                if (declared == null || !declared.has(kind)) {
                    continue;
                }
                for (JsonElement name : declared.getAsJsonArray(kind)) {
                    Object entrypoint = Class.forName(name.getAsString(), true, loader).getConstructor().newInstance();
                    entrypoints.add(entrypoint);
                    if (kind.equals("main")) {
                        mains.add((ModInitializer) entrypoint);
                    } else {
                        clients.add((ClientModInitializer) entrypoint);
                    }
                }
            }
            mods.put(mod.get("id").getAsString(), entrypoints);
        }
        mains.forEach(ModInitializer::onInitialize);
        clients.forEach(ClientModInitializer::onInitializeClient);
        return mods;
    }
}
