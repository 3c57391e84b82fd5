package example;

import com.fenrofen.axiom.AxiomClient;
import com.fenrofen.axiom.bedrock.BedrockModel;
import com.fenrofen.axiom.bedrock.BedrockModelRegistry;
import com.fenrofen.axiom.bedrock.BedrockPackLoader;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.mcreator.gekolib.GekolibMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays the host's part for the program's jar and prints what the mods' own code did.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        System.out.println("== Fabric mods (fabric.mod.json)");
        Map<String, List<Object>> fabricMods = FabricLoaderImpl.start();
        fabricMods.forEach((id, entrypoints) -> System.out.println(id + " started: "
                + entrypoints.stream().map(entrypoint -> entrypoint.getClass().getName()).toList()));

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
        server.getPlayerList().op(player);
        server.getPlayerList().placeNewPlayer(player);
        server.tickServer();
        System.out.println("operator joined, after one tick, client active: " + AxiomClient.isAxiomActive());
        server.getPlayerList().deop(player);
        server.tickServer();
        System.out.println("permission dropped, after one tick, client active: " + AxiomClient.isAxiomActive());

        if (args.length > 0 && !args[0].isEmpty()) {
            System.out.println("== Bedrock packs in " + args[0]);
            Minecraft minecraft = Minecraft.getInstance();
            minecraft.player = new LocalPlayer();
            BedrockPackLoader.loadFolder(Path.of(args[0]));
            minecraft.player.chat.forEach(System.out::println);
            BedrockModelRegistry registry = BedrockModelRegistry.INSTANCE;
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
    }
}
