/*
 * Starts the Fabric mods, then takes a server and the client through an operator joining, two tool
 * strokes, the editor key and the loss of operator level, printing the client's active flag and
 * the world's blocks along the way. With a non-empty first argument it also loads the Bedrock
 * packs in that folder. It then loads the Forge mods from the jar holding GekolibMod and stops the
 * client to print the saved tool settings. Both strokes use the world and player in
 * Minecraft.getInstance(), so the painting step must run before the flattening step.
 */
package example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fenrofen.axiom.AxiomClient;
import com.fenrofen.axiom.ServerConfig;
import com.fenrofen.axiom.bedrock.BedrockModel;
import com.fenrofen.axiom.bedrock.BedrockModelRegistry;
import com.fenrofen.axiom.bedrock.BedrockPackLoader;
import com.fenrofen.axiom.editor.EditorUI;
import com.fenrofen.axiom.packets.AxiomClientboundEnable;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.tools.ToolManager;
import com.fenrofen.axiom.tools.flatten.FlattenTool;
import com.fenrofen.axiom.tools.terraform.ClentaminatorTool;
import com.fenrofen.axiom.utils.RegionHelper;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.mcreator.gekolib.GekolibMod;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

/**
 * Plays the host's part for the program's jar and prints what the mods' own code did.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        System.out.println("== Fabric mods (fabric.mod.json)");
        // Each mod id maps to its entrypoint objects; only their class names are printed.
        Map<String, List<Object>> fabricMods = FabricLoaderImpl.start();
        fabricMods.forEach((id, entrypoints) -> System.out.println(id + " started: "
                + entrypoints.stream().map(entrypoint -> entrypoint.getClass().getName()).toList()));

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
        // Operator level is granted before the join, so Axiom.hasPermission (level 2) holds when
        // the client's hello is answered.
        server.getPlayerList().op(player);
        server.getPlayerList().placeNewPlayer(player);
        server.tickServer();
        System.out.println("operator joined, after one tick, client active: " + AxiomClient.isAxiomActive());
        paintWithTheClentaminator();
        flattenTheGround(player);
        // The editor draws no frame here: ImGui's natives are x86-64 only.
        Minecraft.getInstance().keyboardHandler.keyPress(EditorUI.KEY);
        System.out.println("editor key pressed, editor open: " + EditorUI.isActive());
        server.getPlayerList().deop(player);
        server.tickServer();
        System.out.println("permission dropped, after one tick, client active: " + AxiomClient.isAxiomActive());

        // An empty first argument counts as no folder, so the Bedrock step is skipped.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.out.println("== Bedrock packs in " + args[0]);
            Minecraft minecraft = Minecraft.getInstance();
            // A fresh LocalPlayer gives the loader an empty chat to report into; its lines are
            // printed next.
            minecraft.player = new LocalPlayer();
            BedrockPackLoader.loadFolder(Path.of(args[0]));
            minecraft.player.chat.forEach(System.out::println);
            BedrockModelRegistry registry = BedrockModelRegistry.INSTANCE;
            // Visits every possible state of every registered block and keeps those the registry
            // took over; the cast relies on such states being modelled by a BedrockModel.
            BuiltInRegistries.BLOCK.keySet().stream().flatMap(id -> BuiltInRegistries.BLOCK.get(id).getStateDefinition().getPossibleStates().stream())
                    .filter(registry::usingState).forEach(state -> System.out.println(state + ": " + registry.getRenderType(state) + ", "
                            + ((BedrockModel) registry.getModel(BlockModelShaper.stateToModelLocation(state))).geometry().description.identifier));
            System.out.println("served: " + minecraft.textures.keySet());
        }

        Path modJar = Path.of(GekolibMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());

        System.out.println("== Forge mods of " + modJar.getFileName());
        Map<String, Object> mods = ModLoader.load(modJar);
        mods.forEach((id, mod) -> System.out.println(id + " constructed: " + mod.getClass().getName()));
        ForgeRegistries.ITEMS.getEntries().forEach((id, item) -> System.out.println(id + " -> " + item.getClass().getSimpleName()));

        System.out.println("== Client stops");
        // Firing CLIENT_STOPPING runs the saveSettings listener AxiomClient registered, which
        // writes config/axiom-tools.nbt; the entry read back is that of the tool selected last,
        // the flatten tool.
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(Minecraft.getInstance());
        String name = ToolManager.getSelected().name();
        System.out.println(name + " settings saved: " + NbtIo.read(Path.of("config", "axiom-tools.nbt")).getCompound(name));
    }

    /**
     * A 16x16 world of stone, dirt, grass and some short grass; the user sweeps a stroke across
     * it.
     */
    private static void paintWithTheClentaminator() {
        System.out.println("== Clentaminator (terrain Grass, decoration Grassy)");
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel();
        Block[] layers = {Blocks.STONE, Blocks.STONE, Blocks.STONE, Blocks.DIRT, Blocks.GRASS_BLOCK, Blocks.SHORT_GRASS};
        // Six layers of 256: i / 256 is the height y, and i % 16 - 8 and i / 16 % 16 - 8 give x
        // and z in -8..7. Layers 0 to 4 are full, while short grass goes only where i % 3 == 0:
        // for example i = 1281 places it at x -7, z -8 and i = 1280 is skipped, 85 blocks in all.
        for (int i = 0; i < 16 * 16 * 6; i++) {
            if (i / 256 < 5 || i % 3 == 0) {
                mc.level.setBlock(new BlockPos(i % 16 - 8, i / 256, i / 16 % 16 - 8), layers[i / 256].defaultBlockState(), 3);
            }
        }
        System.out.println("blocks before: " + counts(mc.level));

        CompoundTag settings = new CompoundTag();
        settings.putInt("TerrainType", 1);
        settings.putInt("DecorationType", 1);
        select(ClentaminatorTool.class, settings);
        mc.player = new LocalPlayer();
        mc.player.setPos(0.5, 8, -6.5);
        mc.mouseHandler.onPress(1, true);
        // Eight frames at pitch 35 sweep yaw from -30 to 40, with the button held from before the
        // first frame; it is released just before the yaw 40 frame, so only that frame draws with
        // the button up.
        for (int yaw = -30; yaw <= 40; yaw += 10) {
            if (yaw == 40) {
                mc.mouseHandler.onPress(1, false);
            }
            frame(yaw, 35);
        }
        // Index 0 is read for this stroke and index 1 for the flatten stroke, so both rely on this
        // stroke being recorded first.
        System.out.println("history: " + RegionHelper.history.get(0).description());
        System.out.println("blocks after:  " + counts(mc.level));
    }

    /**
     * Stone bumps up to 6 and a pit down to 2 in the painted ground (4); the server asks for the
     * source of changes.
     */
    private static void flattenTheGround(ServerPlayer player) throws Exception {
        System.out.println("== Flatten (radius 2, height 8, Y locked on the ground)");
        Minecraft mc = Minecraft.getInstance();
        // The client's onEnable replaces its stored config and ignore-rotation set with the ones
        // in this packet.
        new AxiomClientboundEnable(true, new ServerConfig(1, true, true, 5, 16, true, Set.of(), Set.of(), 1)).send(player);
        for (int i = 0; i < 24; i++) {
            // Twelve stone blocks make a bump at x -1..1, y 5..6, z -3..-2, and twelve air blocks
            // a pit at x -1..1, y 3..4, z 2..3; for example i = 7 gives stone at (0, 6, -3) and i
            // = 20 gives air at (1, 4, 2).
            BlockPos pos = new BlockPos(i % 3 - 1, i / 6 % 2 + (i < 12 ? 5 : 3), i / 3 % 2 + (i < 12 ? -3 : 2));
            mc.level.setBlock(pos, (i < 12 ? Blocks.STONE : Blocks.AIR).defaultBlockState(), 3);
        }
        System.out.println("tops at x=0, z=-8..7 before: " + tops());

        CompoundTag settings = new CompoundTag();
        settings.putInt("BrushRadius", 2);
        settings.putInt("Height", 8);
        Tool tool = select(FlattenTool.class, settings);
        // ImGui is not run: what the Lock Y button sets; a right-click on the ground locks it.
        Field pendingLockY = FlattenTool.class.getDeclaredField("pendingLockY");
        pendingLockY.setAccessible(true);
        pendingLockY.setBoolean(tool, true);
        mc.player.setPos(0.5, 12, -7.5);
        // Pitch 90 looks straight down from x 0.5, z -7.5, along the column x 0, z -8.
        mc.player.setRot(0, 90);
        mc.mouseHandler.onPress(1, true);
        mc.mouseHandler.onPress(1, false);
        // The stroke starts on a bump.
        mc.player.setRot(0, 53);
        mc.mouseHandler.onPress(1, true);
        // Sixteen frames, pitch 90 down to 30 in steps of 4, move the aim out along +z (yaw 0),
        // starting from the press made at pitch 53.
        for (int pitch = 90; pitch >= 30; pitch -= 4) {
            frame(0, pitch);
        }
        mc.mouseHandler.onPress(1, false);
        frame(0, 30);
        System.out.println("history: " + RegionHelper.history.get(1));
        System.out.println("tops at x=0, z=-8..7 after:  " + tops());
    }

    /**
     * The registered tool of that type, its settings restored, selected as a click in the editor
     * would (ImGui cannot run here).
     */
    private static Tool select(Class<? extends Tool> type, CompoundTag settings) {
        // Takes the first registered tool of that class; if none is registered, orElseThrow throws
        // NoSuchElementException.
        Tool tool = ToolManager.getTools().stream().filter(type::isInstance).findFirst().orElseThrow();
        tool.loadSettings(settings);
        ToolManager.setSelected(tool);
        return tool;
    }

    private static List<Integer> tops() {
        // For each z from -8 to 7 at x 0, scans y downward from 8 and keeps the height of the
        // first solid block.
        return IntStream.range(-8, 8).mapToObj(z -> IntStream.iterate(8, y -> y - 1)
                .filter(y -> Minecraft.getInstance().level.getBlockState(new BlockPos(0, y, z)).isSolid()).findFirst().getAsInt()).toList();
    }

    private static void frame(float yaw, float pitch) {
        Minecraft.getInstance().player.setRot(yaw, pitch);
        // Builds a camera from the player's position and rotation; firing LAST runs the
        // ToolManager.render and EditorUI.render listeners that AxiomClient registered, so each
        // call is one render pass.
        Camera camera = new Camera();
        camera.setup(Minecraft.getInstance().player);
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(camera, new PoseStack(), new Matrix4f(), 0));
    }

    private static Map<String, Long> counts(ClientLevel level) {
        // Groups the level's states by block id path, such as stone, and the TreeMap keeps the
        // printout sorted by that name.
        return level.getBlocks().values().stream().collect(Collectors.groupingBy(state -> BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath(),
                TreeMap::new, Collectors.counting()));
    }
}
