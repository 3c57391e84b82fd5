/*
 * Imports a Bedrock resource and behaviour pack pair from a folder into BedrockModelRegistry.
 * loadFolder finds the two pack roots from the modules in their manifest.json files. loadPacks
 * then reads geometry and textures from the resource pack and custom block definitions from the
 * behaviour pack. It pairs each block with its geometry, texture, render type and first
 * replacement state. On success the registry is cleared and refilled, the textures are wrapped as
 * pack resources and a client resource reload is requested. Problems go to the local player as red
 * chat lines and progress as green ones, and most failures end the import.
 */
package com.fenrofen.axiom.bedrock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenrofen.axiom.i18n.LoadedPackResources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class BedrockPackLoader {

    /**
     * The cube and vector adapters apply whenever geometry is deserialized; plain JSON object
     * reads also go through this instance.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(BedrockGeometry.Cube.class, new BedrockGeometry.CubeDeserializer())
            .registerTypeAdapter(Vector3f.class, new BedrockGeometry.Vector3fDeserializer())
            .create();

    public static void loadFolder(Path downloadFolder) {
        if (!Files.isDirectory(downloadFolder)) {
            sendError("Not a directory: " + downloadFolder);
            return;
        }

        sendSuccess("Loading Bedrock packs from " + downloadFolder + "...");

        Path resourcePackDir = null;
        Path behaviourPackDir = null;

        // Walks the whole tree, including subfolders. For each module type, the most recently seen
        // manifest wins until both directories are known, and a manifest listing both types sets
        // both to the same folder.
        try (var files = Files.walk(downloadFolder)) {
            for (var file : (Iterable<Path>) files::iterator) {
                if (file.getFileName().toString().equals("manifest.json")) {
                    JsonObject manifest = GSON.fromJson(Files.readString(file), JsonObject.class);
                    JsonArray modules = manifest.getAsJsonArray("modules");
                    // A manifest without modules is reported and skipped instead of ending the
                    // walk.
                    if (modules == null) {
                        sendError("Missing 'modules' in manifest.json");
                        continue;
                    }
                    for (JsonElement arrayElement : modules) {
                        JsonObject object = arrayElement.getAsJsonObject();
                        String type = object.get("type").getAsString();
                        if (type.equals("data")) {
                            behaviourPackDir = file.getParent();
                        }
                        if (type.equals("resources")) {
                            resourcePackDir = file.getParent();
                        }
                    }

                    // Stopping as soon as both are known keeps later manifests from replacing
                    // them.
                    if (resourcePackDir != null && behaviourPackDir != null) {
                        break;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            sendError(e.toString());
            return;
        }

        if (resourcePackDir == null) {
            sendError("Failed to find bedrock resource pack (missing manifest.json?)");
            return;
        }
        if (behaviourPackDir == null) {
            sendError("Failed to find bedrock behaviour pack (missing manifest.json?)");
            return;
        }
        sendSuccess("Found resource pack at " + resourcePackDir + ", loading...");
        sendSuccess("Found behaviour pack at " + behaviourPackDir + ", loading...");

        loadPacks(resourcePackDir, behaviourPackDir);
    }

    /**
     * Geometry and textures must load completely first. A null from either means the error was
     * already reported, and the import ends with the registry untouched.
     */
    private static void loadPacks(Path resourcePackDirectory, Path behaviourPackDirectory) {
        Map<String, BedrockGeometry> geometryMap = loadGeometry(resourcePackDirectory);
        if (geometryMap == null) return;

        Map<String, byte[]> textureMap = loadTextures(resourcePackDirectory);
        if (textureMap == null) return;

        Path blocksDir = behaviourPackDirectory.resolve("blocks");

        List<JsonObject> customBlocks = new ArrayList<>();

        // A missing blocks directory makes Files.walk throw, which is reported below.
        try (var files = Files.walk(blocksDir)) {
            for (var file : (Iterable<Path>) files::iterator) {
                if (file.getFileName().toString().endsWith(".json")) {
                    JsonObject obj = GSON.fromJson(Files.readString(file), JsonObject.class);
                    // Only files whose top level holds a minecraft:block object count as block
                    // definitions.
                    if (obj.has("minecraft:block")) {
                        customBlocks.add(obj.getAsJsonObject("minecraft:block"));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            sendError(e.toString());
            return;
        }

        if (customBlocks.isEmpty()) {
            sendError("Couldn't find any custom blocks in behaviour pack");
            return;
        }

        sendSuccess("Found " + customBlocks.size() + " custom block(s) in behaviour pack");

        // Pairs a built model with its render type until the registry is filled.
        record ModelData(BedrockModel bedrockModel, RenderType renderType) {}

        // Keyed by replacement state, so if two custom blocks share a first replacement, only the
        // later one in walk order survives.
        Map<BlockState, ModelData> models = new HashMap<>();

        for (JsonObject customBlock : customBlocks) {
            JsonObject description = customBlock.getAsJsonObject("description");
            String identifier = description.get("identifier").getAsString();

            // Blocks without the axiom:bedrock component name no replacement states and are
            // skipped.
            JsonObject axiomBedrock = customBlock.getAsJsonObject("axiom:bedrock");
            if (axiomBedrock == null) {
                sendError("Skipping " + identifier + ", missing axiom:bedrock component");
                continue;
            }

            JsonObject components = customBlock.getAsJsonObject("components");
            // minecraft:geometry is either the identifier string itself or an object holding it
            // under identifier.
            JsonElement geometryElement = components.get("minecraft:geometry");
            String geometryIdentifier;
            if (geometryElement.isJsonPrimitive()) {
                geometryIdentifier = geometryElement.getAsString();
            } else {
                geometryIdentifier = geometryElement.getAsJsonObject().get("identifier").getAsString();
            }

            JsonObject materialInstances = components.getAsJsonObject("minecraft:material_instances");
            // Only the wildcard entry is read. Its texture is a key into terrain_texture.json, and
            // a missing render_method counts as opaque.
            JsonObject baseMaterial = materialInstances.getAsJsonObject("*");

            String textureIdentifier = baseMaterial.get("texture").getAsString();
            String renderMethod = baseMaterial.has("render_method") ? baseMaterial.get("render_method").getAsString() : "opaque";

            List<BlockState> blockStates = new ArrayList<>();
            JsonArray axiomReplacementBlocks = axiomBedrock.getAsJsonArray("blocks");
            for (JsonElement axiomReplacementBlock : axiomReplacementBlocks) {
                try {
                    // The final false rejects NBT in the state string. Each invalid entry is
                    // reported and dropped while the valid ones are kept.
                    BlockStateParser.BlockResult blockResult = BlockStateParser.parseForBlock(BuiltInRegistries.BLOCK.asLookup(),
                            axiomReplacementBlock.getAsString(), false);
                    blockStates.add(blockResult.blockState());
                } catch (Exception ignored) {
                    sendError("Skipping " + identifier + ", encountered invalid replacement "+axiomReplacementBlock.getAsString());
                }
            }

            BedrockGeometry geometry = geometryMap.get(geometryIdentifier);
            if (geometry == null) {
                sendError("Skipping " + identifier + ", missing geometry: " + geometryIdentifier);
                continue;
            }

            if (!textureMap.containsKey(textureIdentifier)) {
                sendError("Skipping " + identifier + ", missing texture: " + textureIdentifier);
                continue;
            }

            // Reached only after geometry and texture are found, and at least one valid
            // replacement state is required.
            if (blockStates.isEmpty()) {
                sendError("Skipping " + identifier + ", not enough replacement blocks. Need 1, have " + blockStates.size());
                continue;
            }

            // Bedrock render methods map to Java layers: opaque to solid, alpha_test to cutout and
            // blend to translucent. Any other value skips the block.
            RenderType renderType = switch (renderMethod) {
                case "opaque" -> RenderType.solid();
                case "alpha_test" -> RenderType.cutout();
                case "blend" -> RenderType.translucent();
                default -> null;
            };

            if (renderType == null) {
                sendError("Skipping " + identifier + ", unknown render method " + renderMethod);
                continue;
            }

            // Only the first valid replacement state receives the model. For example, blocks
            // ["minecraft:stone", "minecraft:dirt"] binds the model to stone alone.
            models.put(blockStates.get(0), new ModelData(new BedrockModel(geometry, textureIdentifier), renderType));
        }

        // Clearing happens only here, after all parsing, so an import that stops earlier keeps the
        // previously loaded models.
        BedrockModelRegistry.INSTANCE.clear();
        for (var entry : models.entrySet()) {
            BedrockModelRegistry.INSTANCE.putModel(entry.getKey(), entry.getValue().bedrockModel, entry.getValue().renderType);
        }

        Map<String, byte[]> namespacedTextures = new HashMap<>();
        for (Map.Entry<String, byte[]> textureEntry : textureMap.entrySet()) {
            // Texture keys become resource paths. For example, key ruby_block becomes
            // textures/block/bedrock_models/ruby_block.png.
            namespacedTextures.put("textures/block/bedrock_models/"+textureEntry.getKey() + ".png", textureEntry.getValue());
        }
        BedrockModelRegistry.INSTANCE.setResources(new LoadedPackResources("axiom_bedrock_models_loaded", namespacedTextures));

        // Requested last, after the models and resources are stored, so the reload sees the new
        // registry state.
        Minecraft.getInstance().reloadResourcePacks();
    }

    /**
     * Reads every .json file under models/blocks, including subfolders. Each entry of a
     * minecraft:geometry array becomes one geometry keyed by its description identifier, and a
     * later duplicate replaces an earlier one. Any read or parse failure is reported and returns
     * null.
     */
    private static Map<String, BedrockGeometry> loadGeometry(Path resourcePackDirectory) {
        Path modelsDirectory = resourcePackDirectory.resolve("models").resolve("blocks");

        Map<String, BedrockGeometry> geometryMap = new HashMap<>();
        try (var files = Files.walk(modelsDirectory)) {
            for (var file : (Iterable<Path>) files::iterator) {
                if (file.getFileName().toString().endsWith(".json")) {
                    JsonObject obj = GSON.fromJson(Files.readString(file), JsonObject.class);
                    if (obj.has("minecraft:geometry")) {
                        JsonArray geometryArray = obj.getAsJsonArray("minecraft:geometry");
                        for (JsonElement geometryElement : geometryArray) {
                            BedrockGeometry geometry = GSON.fromJson(geometryElement.getAsJsonObject(), BedrockGeometry.class);
                            geometryMap.put(geometry.description.identifier, geometry);
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            sendError(e.toString());
            return null;
        }

        return geometryMap;
    }

    /**
     * Maps each texture_data key in terrain_texture.json to the PNG bytes named by its textures
     * path. That path is relative to the pack root and has no extension, so textures/blocks/ruby
     * loads textures/blocks/ruby.png under the pack. A single unreadable file fails the whole map
     * with null.
     */
    private static Map<String, byte[]> loadTextures(Path resourcePackDirectory) {
        Path texturesDirectory = resourcePackDirectory.resolve("textures");

        Path texturesFile = texturesDirectory.resolve("terrain_texture.json");
        if (!Files.exists(texturesFile)) {
            sendError("Missing textures/terrain_texture.json");
            return null;
        }

        try {
            JsonObject terrainTextureObj = GSON.fromJson(Files.readString(texturesFile), JsonObject.class);
            JsonObject textureData = terrainTextureObj.getAsJsonObject("texture_data");

            Map<String, byte[]> textures = new HashMap<>();

            for (Map.Entry<String, JsonElement> entry : textureData.entrySet()) {
                JsonObject data = entry.getValue().getAsJsonObject();

                Path texturePath = resourcePackDirectory.resolve(data.get("textures").getAsString() + ".png");
                textures.put(entry.getKey(), Files.readAllBytes(texturePath));
            }

            return textures;
        } catch (IOException | RuntimeException e) {
            sendError(e.toString());
            return null;
        }
    }

    /**
     * Requires a local player; with none, the player dereference throws before anything is shown.
     */
    private static void sendError(String error) {
        Minecraft.getInstance().player.sendSystemMessage(Component.literal(error).withStyle(ChatFormatting.RED));
    }

    private static void sendSuccess(String message) {
        Minecraft.getInstance().player.sendSystemMessage(Component.literal(message).withStyle(ChatFormatting.GREEN));
    }

}
