/*
 * Loads a Bedrock pack folder with BedrockPackLoader.loadFolder and checks the results in three
 * places: the chat lines sent to the local player, the model and render type the shared registry
 * returns for each block state, and the textures given to the client. pack() builds the folder.
 * Its resource half holds a manifest, one geometry file defining geometry.box and geometry.slab, a
 * terrain texture map and two one-byte PNGs. Its behaviour half holds one block file per block()
 * fragment. Fixtures are written with single quotes, which write() turns into double quotes.
 */
package com.fenrofen.axiom;

import com.fenrofen.axiom.bedrock.BedrockModel;
import com.fenrofen.axiom.bedrock.BedrockModelRegistry;
import com.fenrofen.axiom.bedrock.BedrockPackLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraft.core.Direction.EAST;
import static net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING;
import static org.junit.jupiter.api.Assertions.*;

class BedrockPacksTest {

    /**
     * One registry instance serves every test, so whatever a load leaves in it stays there until
     * the next load replaces it.
     */
    private static final BedrockModelRegistry REGISTRY = BedrockModelRegistry.INSTANCE;

    @BeforeEach
    void join() {
        // The client's start registers the Bedrock model pack source.
        assertNotNull(Game.MODS);
        // A fresh player starts each test with an empty chat, so chat() shows only the lines from
        // this test's load.
        Minecraft.getInstance().player = new LocalPlayer();
    }

    @Test
    void blocksGetModelsOnTheirFirstReplacementAndTexturesAreServed(@TempDir Path dir) throws IOException {
        // rock has no render method and replaces stone and dirt. glass uses the object form of
        // minecraft:geometry, renders with blend and replaces only an east-facing furnace.
        BedrockPackLoader.loadFolder(pack(dir, block("rock", "'geometry.box'", "'rock'", "'stone','dirt'"),
                block("glass", "{'identifier':'geometry.slab'}", "'glass','render_method':'blend'", "'furnace[facing=east]'")));

        // All lines are green, so neither block was skipped.
        assertTrue(chat().stream().allMatch(line -> line.startsWith("[GREEN]")));
        BedrockModel rock = model(Blocks.STONE.defaultBlockState());
        assertEquals("rock", rock.texture());
        // geometry.box gives its cube an array uv of [32,0], which is read as box UV with 32 as
        // its first value.
        assertEquals(32, rock.geometry().bones.get(0).cubes.get(0).boxUv()[0]);
        // A texture with no render_method gets the solid render type.
        assertSame(RenderType.solid(), REGISTRY.getRenderType(Blocks.STONE.defaultBlockState()));
        // dirt is listed second after stone, and it is not given the model.
        assertFalse(REGISTRY.usingState(Blocks.DIRT.defaultBlockState()));

        // The state must carry facing=east to match the 'furnace[facing=east]' replacement.
        BlockState furnace = Blocks.FURNACE.defaultBlockState().setValue(FACING, EAST);
        assertEquals("geometry.slab", model(furnace).geometry().description.identifier);
        // geometry.slab gives uv as a per-face map, and its up face has a uv_size of [8,16].
        assertEquals(8, model(furnace).geometry().bones.get(0).cubes.get(0).faces().get("up").uv_size[0]);
        // The blend render method maps to the translucent render type.
        assertSame(RenderType.translucent(), REGISTRY.getRenderType(furnace));

        // Both rock and glass are served, and each texture's content is the single byte written by
        // pack().
        assertEquals(2, Minecraft.getInstance().textures.size());
        // rp/rock.png is served under the axiom namespace at
        // textures/block/bedrock_models/rock.png.
        assertArrayEquals(new byte[] {1}, Minecraft.getInstance().textures.get(new ResourceLocation("axiom:textures/block/bedrock_models/rock.png")));
    }

    @Test
    void blocksWithErrorsAreSkippedAndAFolderWithoutManifestsIsRefused(@TempDir Path dir) throws IOException {
        // The pack goes into a packs subfolder so that the empty sibling folder made later has no
        // manifest. Each block has one fault, except k, whose bad stairs replacement is followed
        // by a valid dirt.
        BedrockPackLoader.loadFolder(pack(dir.resolve("packs"), block("g", "'geometry.none'", "'rock'", "'stone'"),
                block("t", "'geometry.box'", "'none'", "'stone'"),
                block("r", "'geometry.box'", "'rock','render_method':'additive'", "'stone'"),
                block("k", "'geometry.box'", "'rock','render_method':'alpha_test'", "'oak_stairs[facing=up]','dirt'"),
                block("n", "'geometry.box'", "'rock'", "'nope:block'")));

        // Comparing as a Set ignores order. Block n produces two lines: its only replacement is
        // invalid, which then leaves 0 of the 1 it needs. Block k gets no such line because dirt
        // still counts.
        assertEquals(Set.of("[RED] Skipping demo:g, missing geometry: geometry.none", "[RED] Skipping demo:t, missing texture: none",
                "[RED] Skipping demo:r, unknown render method additive",
                "[RED] Skipping demo:k, encountered invalid replacement oak_stairs[facing=up]",
                "[RED] Skipping demo:n, encountered invalid replacement nope:block",
                "[RED] Skipping demo:n, not enough replacement blocks. Need 1, have 0"),
                Set.copyOf(chat().stream().filter(line -> line.startsWith("[RED]")).toList()));
        // Only the block with a valid replacement is kept; every earlier model is gone.
        assertSame(RenderType.cutout(), REGISTRY.getRenderType(Blocks.DIRT.defaultBlockState()));
        // In this load stone is named only by skipped blocks, so it has no model.
        assertFalse(REGISTRY.usingState(Blocks.STONE.defaultBlockState()));

        // A folder with no manifest.json is refused, and the refusal is the last line posted to
        // chat.
        BedrockPackLoader.loadFolder(Files.createDirectories(dir.resolve("empty")));
        assertEquals("[RED] Failed to find bedrock resource pack (missing manifest.json?)", chat().get(chat().size() - 1));
    }

    private static BedrockModel model(BlockState state) {
        // Looks the model up by the location vanilla derives from the state, then casts it because
        // a pack-built model is expected.
        return (BedrockModel) REGISTRY.getModel(BlockModelShaper.stateToModelLocation(state));
    }

    private static List<String> chat() {
        return Minecraft.getInstance().player.chat.stream().map(Object::toString).toList();
    }

    /**
     * geometry, texture and replacements are spliced in as raw JSON. Callers therefore quote their
     * own strings, and the texture fragment can also carry keys such as render_method.
     */
    private static String block(String id, String geometry, String texture, String replacements) {
        return "{'minecraft:block':{'description':{'identifier':'demo:" + id + "'},'axiom:bedrock':{'blocks':[" + replacements
                + "]},'components':{'minecraft:geometry':" + geometry + ",'minecraft:material_instances':{'*':{'texture':" + texture + "}}}}}";
    }

    private static Path pack(Path dir, String... blocks) throws IOException {
        write(dir, "rp/manifest.json", "{'modules':[{'type':'resources'}]}");
        // geometry.box defines a 16-cube with array (box) UV. geometry.slab defines a half-height
        // cube with a per-face uv map.
        write(dir, "rp/models/blocks/all.json", "{'minecraft:geometry':[{'description':{'identifier':'geometry.box'},'bones':[{"
                + "'cubes':[{'origin':[0,0,0],'size':[16,16,16],'uv':[32,0]}]}]},{'description':{'identifier':'geometry.slab'},"
                + "'bones':[{'cubes':[{'size':[16,8,16],'uv':{'up':{'uv':[0,0],'uv_size':[8,16]}}}]}]}]}");
        // Short names rock and glass map to texture paths rock and glass, which match the PNGs
        // written at the root of rp.
        write(dir, "rp/textures/terrain_texture.json", "{'texture_data':{'rock':{'textures':'rock'},'glass':{'textures':'glass'}}}");
        Files.write(dir.resolve("rp/rock.png"), new byte[] {1});
        Files.write(dir.resolve("rp/glass.png"), new byte[] {1});
        write(dir, "bp/manifest.json", "{'modules':[{'type':'data'}]}");
        for (int i = 0; i < blocks.length; i++) {
            // Numbering the files by index gives each block its own file.
            write(dir, "bp/blocks/" + i + ".json", blocks[i]);
        }
        return dir;
    }

    private static void write(Path dir, String file, String json) throws IOException {
        Files.createDirectories(dir.resolve(file).getParent());
        // The quote swap works only because no fixture text contains a real apostrophe.
        Files.writeString(dir.resolve(file), json.replace('\'', '"'));
    }
}
