package com.fenrofen.axiom;

import com.fenrofen.axiom.configuration.Configuration;
import com.fenrofen.axiom.packets.AxiomClientboundEnable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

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
        Game.reset();
    }

    @Test
    void modStartsThroughTheEntrypointsOfFabricModJson() {
        assertSame(Axiom.getInstance(), Game.MODS.get("axiom").get(0));
        assertInstanceOf(AxiomClient.class, Game.MODS.get("axiom").get(1));
    }

    @Test
    void settingsFileSetsTheConfigurationAndAnAbsentOneRestoresDefaults(@TempDir Path dir) throws Exception {
        Configuration.load(Files.writeString(dir.resolve("axiom.properties"), "internal.tallGrassIsActuallyNotTall=true"));
        assertTrue(Axiom.configuration.internal.tallGrassIsActuallyNotTall);

        Configuration.load(dir.resolve("absent.properties"));
        assertFalse(Axiom.configuration.internal.tallGrassIsActuallyNotTall);
    }

    @Test
    void handshakeEnablesAnOperatorAndEachTickRechecksPermission() {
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
        assertEquals(Set.of(player.getUUID()), ServerEvents.activeAxiomPlayers);
        assertEquals(Set.of(), ServerEvents.failedPermissionPlayers);
    }

    @Test
    void playerWithoutPermissionStaysDisabled() {
        ServerPlayer player = Game.join(false);

        assertFalse(AxiomClient.isAxiomActive());
        assertEquals(Set.of(player.getUUID()), ServerEvents.failedPermissionPlayers);
    }

    @Test
    void blocksOfTheServersIgnoreRotationSetKeepTheirFacing() {
        new AxiomClientboundEnable(true, new ServerConfig(1, false, false, 5, 16, true, Set.of(), Set.of(Blocks.OAK_STAIRS), 1))
                .send(Game.join(true));

        BlockState stairs = Blocks.OAK_STAIRS.defaultBlockState();
        assertEquals(NORTH, stairs.mirror(Mirror.LEFT_RIGHT).getValue(FACING));
        Game.reset();
        assertEquals(SOUTH, stairs.mirror(Mirror.LEFT_RIGHT).getValue(FACING));
    }
}
