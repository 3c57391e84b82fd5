package com.fenrofen.axiom;

import com.fenrofen.axiom.bedrock.BedrockGeometry;
import com.fenrofen.axiom.bedrock.BedrockModel;
import com.fenrofen.axiom.bedrock.BedrockModelRegistry;
import com.fenrofen.axiom.bedrock.BedrockPackLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.StairsShape;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraft.core.Direction.EAST;
import static net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING;
import static org.junit.jupiter.api.Assertions.*;

class BedrockPacksTest {

    private static final byte[] ROCK = {1, 2, 3};

    private final BedrockModelRegistry registry = BedrockModelRegistry.INSTANCE;

    @BeforeEach
    void join() {
        // The client's start registers the Bedrock model pack with the pack repository.
        assertTrue(Game.MODS.containsKey("axiom"));
        Minecraft.getInstance().player = new LocalPlayer();
    }

    @Test
    void blocksGetModelsOnTheirFirstReplacementAndTexturesAreServedAsAPack(@TempDir Path dir) throws IOException {
        BedrockPackLoader.loadFolder(pack(dir,
                block("demo:rock", "'geometry.box'", "'texture':'rock'", "'stone','dirt'"),
                block("demo:glass", "{'identifier':'geometry.slab'}", "'texture':'glass','render_method':'blend'",
                        "'oak_stairs[facing=east,shape=outer_left]'")));

        assertEquals(List.of(), chat().stream().filter(line -> !line.startsWith("[GREEN]")).toList());
        assertEquals("[GREEN] Found 2 custom block(s) in behaviour pack", chat().get(3));
        BlockState stone = Blocks.STONE.defaultBlockState();
        BedrockModel rock = (BedrockModel) this.registry.getModel(BlockModelShaper.stateToModelLocation(stone));
        assertEquals("rock", rock.texture());
        BedrockGeometry.Cube cube = rock.geometry().bones.get(0).cubes.get(0);
        assertEquals(16, cube.size().y);
        assertEquals(32, cube.uv().x);
        assertSame(RenderType.solid(), this.registry.getRenderType(stone));
        assertFalse(this.registry.usingState(Blocks.DIRT.defaultBlockState()));

        BlockState stairs = Blocks.OAK_STAIRS.defaultBlockState().setValue(FACING, EAST).setValue(StairBlock.SHAPE, StairsShape.OUTER_LEFT);
        BedrockModel glass = (BedrockModel) this.registry.getModel(BlockModelShaper.stateToModelLocation(stairs));
        assertEquals("geometry.slab", glass.geometry().description.identifier);
        assertEquals(8, glass.geometry().bones.get(0).cubes.get(0).faces().get("up").uvSize().x);
        assertSame(RenderType.translucent(), this.registry.getRenderType(stairs));

        Map<ResourceLocation, byte[]> textures = Minecraft.getInstance().textures();
        assertEquals(Set.of("axiom:textures/block/bedrock_models/rock.png", "axiom:textures/block/bedrock_models/glass.png"),
                textures.keySet().stream().map(ResourceLocation::toString).collect(Collectors.toSet()));
        assertArrayEquals(ROCK, textures.get(new ResourceLocation("axiom", "textures/block/bedrock_models/rock.png")));
    }

    @Test
    void blocksWithErrorsAreSkippedAndAPackWithoutManifestsIsRefused(@TempDir Path dir) throws IOException {
        BedrockPackLoader.loadFolder(pack(dir.resolve("packs"),
                block("demo:g", "'geometry.none'", "'texture':'rock'", "'stone'"),
                block("demo:t", "'geometry.box'", "'texture':'none'", "'stone'"),
                block("demo:r", "'geometry.box'", "'texture':'rock','render_method':'additive'", "'stone'"),
                block("demo:k", "'geometry.box'", "'texture':'rock','render_method':'alpha_test'", "'oak_stairs[facing=up]','dirt'"),
                block("demo:n", "'geometry.box'", "'texture':'rock'", "'nope:block'")));

        assertEquals(Set.of("[RED] Skipping demo:g, missing geometry: geometry.none",
                "[RED] Skipping demo:t, missing texture: none",
                "[RED] Skipping demo:r, unknown render method additive",
                "[RED] Skipping demo:k, encountered invalid replacement oak_stairs[facing=up]",
                "[RED] Skipping demo:n, encountered invalid replacement nope:block",
                "[RED] Skipping demo:n, not enough replacement blocks. Need 1, have 0"),
                chat().stream().filter(line -> line.startsWith("[RED]")).collect(Collectors.toSet()));
        // Only the block with one valid replacement is kept; every earlier model is gone.
        assertSame(RenderType.cutout(), this.registry.getRenderType(Blocks.DIRT.defaultBlockState()));
        assertFalse(this.registry.usingState(Blocks.STONE.defaultBlockState()));

        Files.createDirectories(dir.resolve("empty"));
        BedrockPackLoader.loadFolder(dir.resolve("empty"));
        assertEquals("[RED] Failed to find bedrock resource pack (missing manifest.json?)", chat().get(chat().size() - 1));
    }

    private static List<String> chat() {
        return Minecraft.getInstance().player.chat.stream().map(Object::toString).toList();
    }

    private static String block(String id, String geometry, String material, String replacements) {
        return "{'minecraft:block':{'description':{'identifier':'" + id + "'},'axiom:bedrock':{'blocks':[" + replacements
                + "]},'components':{'minecraft:geometry':" + geometry + ",'minecraft:material_instances':{'*':{" + material + "}}}}}";
    }

    private static Path pack(Path dir, String... blocks) throws IOException {
        write(dir.resolve("rp/manifest.json"), "{'modules':[{'type':'resources'}]}");
        write(dir.resolve("rp/models/blocks/all.geo.json"), "{'minecraft:geometry':["
                + "{'description':{'identifier':'geometry.box'},'bones':[{'name':'root','pivot':[0,0,0],"
                + "'cubes':[{'origin':[-8,0,-8],'size':[16,16,16],'uv':[32,0]}]}]},"
                + "{'description':{'identifier':'geometry.slab'},'bones':[{'name':'root','pivot':[0,0,0],"
                + "'cubes':[{'origin':[-8,0,-8],'size':[16,8,16],'uv':{'up':{'uv':[0,0],'uv_size':[8,16]}}}]}]}]}");
        write(dir.resolve("rp/textures/terrain_texture.json"),
                "{'texture_data':{'rock':{'textures':'textures/blocks/rock'},'glass':{'textures':'textures/blocks/glass'}}}");
        Files.write(Files.createDirectories(dir.resolve("rp/textures/blocks")).resolve("rock.png"), ROCK);
        Files.write(dir.resolve("rp/textures/blocks/glass.png"), new byte[] {4});
        write(dir.resolve("bp/manifest.json"), "{'modules':[{'type':'data'}]}");
        for (int i = 0; i < blocks.length; i++) {
            write(dir.resolve("bp/blocks/" + i + ".json"), blocks[i]);
        }
        return dir;
    }

    private static void write(Path file, String json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json.replace('\'', '"'));
    }
}
