/*
 * Tests that run the mod inside the Game harness: startup through its entrypoints, configuration
 * loading, tool settings kept across a client stop, the permission handshake with per-tick
 * rechecks, and the server's ignore-rotation block set. Much of this state is static, so each test
 * ends with Game.reset.
 */
package com.fenrofen.axiom;

import com.fenrofen.axiom.configuration.Configuration;
import com.fenrofen.axiom.packets.AxiomClientboundEnable;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.tools.ToolManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING;
import static org.junit.jupiter.api.Assertions.*;

class AxiomTest {

    @AfterEach
    void reset() {
        // The last test relies on this reset to drop the server's config.
        Game.reset();
    }

    @Test
    void modStartsThroughTheEntrypointsOfFabricModJson() {
        // The common instance must be the first axiom entrypoint and the client the second.
        assertSame(Axiom.getInstance(), Game.MODS.get("axiom").get(0));
        assertInstanceOf(AxiomClient.class, Game.MODS.get("axiom").get(1));
    }

    @Test
    void settingsFileSetsTheConfigurationAndAnAbsentOneRestoresDefaults(@TempDir Path dir) throws Exception {
        // Files.writeString returns the path, so load reads the file just written.
        Configuration.load(Files.writeString(dir.resolve("axiom.properties"), "internal.tallGrassIsActuallyNotTall=true"));
        assertTrue(Axiom.configuration.internal.tallGrassIsActuallyNotTall);

        // An absent file puts the option back to false.
        Configuration.load(dir.resolve("absent.properties"));
        assertFalse(Axiom.configuration.internal.tallGrassIsActuallyNotTall);
    }

    @Test
    void toolSettingsSavedWhenTheClientStopsComeBackAtTheNextStart() throws Exception {
        // Every tool gets the same tag and takes whichever of these keys it reads.
        List<Tool> tools = ToolManager.getTools();
        CompoundTag settings = new CompoundTag();
        settings.putInt("TerrainType", 2);
        settings.putBoolean("DoDecoration", false);
        settings.putInt("BrushRadius", 5);
        settings.putBoolean("FarmlandMoist", true);
        settings.putFloat("GrassGrassiness", 0.25f);
        settings.putString("CropType", "minecraft:wheat[age=7]");
        tools.forEach(tool -> tool.loadSettings(settings));
        // Settings are snapshotted as tag strings before the stop, to compare after reloading.
        List<String> saved = tools.stream().map(AxiomTest::settings).toList();
        try {
            // Stopping the client is expected to write config/axiom-tools.nbt, which the finally
            // block deletes.
            ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(Minecraft.getInstance());
            // Tools get empty tags first, so matching settings afterwards can only come from the
            // file.
            tools.forEach(tool -> tool.loadSettings(new CompoundTag()));
            ToolManager.loadSettings(Path.of("config", "axiom-tools.nbt"));
            assertEquals(saved, tools.stream().map(AxiomTest::settings).toList());
            // Index 1 is the tool registered after StampTool, whose own settings are empty.
            assertTrue(saved.get(1).contains("TerrainType=2, DoDecoration=false"), saved.get(1));
            assertTrue(saved.get(1).contains("FarmlandMoist=true, GrassGrassiness=0.25"), saved.get(1));
            assertTrue(saved.get(1).contains("CropType=minecraft:wheat[age=7]"), saved.get(1));
        } finally {
            Files.delete(Path.of("config", "axiom-tools.nbt"));
            // Empty tags again so later tests see no settings from this one.
            tools.forEach(tool -> tool.loadSettings(new CompoundTag()));
        }
    }

    private static String settings(Tool tool) {
        CompoundTag tag = new CompoundTag();
        tool.writeSettings(tag);
        return tag.toString();
    }

    @Test
    void handshakeEnablesAnOperatorAndEachTickRechecksPermission() {
        // true joins as an operator.
        ServerPlayer player = Game.join(true);
        assertTrue(AxiomClient.isAxiomActive());

        player.server.getPlayerList().deop(player);
        player.server.tickServer();
        player.server.tickServer();
        assertFalse(AxiomClient.isAxiomActive());
        assertEquals(Set.of(player.getUUID()), ServerEvents.failedPermissionPlayers);

        // Regained permission asks the client for a new hello, handled on the next tick.
        player.server.getPlayerList().op(player);
        player.server.tickServer();
        player.server.tickServer();
        assertTrue(AxiomClient.isAxiomActive());
        // Both sets update: the player moves from failed to active.
        assertEquals(Set.of(player.getUUID()), ServerEvents.activeAxiomPlayers);
        assertEquals(Set.of(), ServerEvents.failedPermissionPlayers);
    }

    @Test
    void playerWithoutPermissionStaysDisabled() {
        // false joins without operator rights, so the handshake leaves Axiom off.
        ServerPlayer player = Game.join(false);

        assertFalse(AxiomClient.isAxiomActive());
        assertEquals(Set.of(player.getUUID()), ServerEvents.failedPermissionPlayers);
    }

    @Test
    void blocksOfTheServersIgnoreRotationSetKeepTheirFacing() {
        // Oak stairs form the ignore-rotation set in this config, and the enable packet goes to a
        // freshly joined operator.
        new AxiomClientboundEnable(true, new ServerConfig(1, false, false, 5, 16, true, Set.of(), Set.of(Blocks.OAK_STAIRS), 1))
                .send(Game.join(true));

        BlockState stairs = Blocks.OAK_STAIRS.defaultBlockState();
        // While that config holds, mirroring leaves the stairs facing north.
        assertEquals(NORTH, stairs.mirror(Mirror.LEFT_RIGHT).getValue(FACING));
        Game.reset();
        // After the reset the vanilla mirror applies again, turning north into south.
        assertEquals(SOUTH, stairs.mirror(Mirror.LEFT_RIGHT).getValue(FACING));
    }
}
