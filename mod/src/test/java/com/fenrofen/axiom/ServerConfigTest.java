/*
 * Checks that the enable packet carries a ServerConfig through a write and read unchanged, and
 * that ServerConfig.read accepts payloads that stop after the six fixed fields or part way through
 * the optional fields that follow.
 */
package com.fenrofen.axiom;

import com.fenrofen.axiom.packets.AxiomClientboundEnable;
import com.fenrofen.axiom.utils.NetworkHelper;

import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ServerConfigTest {

    @Test
    void enablePayloadCarriesTheWholeConfig() {
        // The last three arguments are two block sets and a trailing int, written after the six
        // fixed fields.
        ServerConfig config = new ServerConfig(4096, true, false, 64, 3, false, Set.of(Blocks.CLAY, Blocks.MUD), Set.of(Blocks.OAK_LOG), 2);
        FriendlyByteBuf buf = PacketByteBufs.create();
        new AxiomClientboundEnable(true, config).write(buf);

        assertEquals(new AxiomClientboundEnable(true, config), AxiomClientboundEnable.read(buf));
    }

    @Test
    void shortPayloadsReadTheMissingTrailingFieldsAsDefaults() {
        // When nothing follows the fixed fields, the two sets read as empty and the int as 0. The
        // fifth field, written here as 0, is expected back as 1.
        assertEquals(new ServerConfig(4096, true, false, 64, 1, false, Set.of(), Set.of(), 0), ServerConfig.read(fixedFields(0)));

        FriendlyByteBuf buf = fixedFields(3);
        // Only the first set is present, so the second set and the trailing int take their
        // defaults. The fifth field written as 3 stays 3.
        buf.writeCollection(Set.of(Blocks.CLAY), NetworkHelper::writeBlock);
        assertEquals(new ServerConfig(4096, true, false, 64, 3, false, Set.of(Blocks.CLAY), Set.of(), 0), ServerConfig.read(buf));
    }

    private static FriendlyByteBuf fixedFields(int maximumEditorViews) {
        // The six fixed fields, in read order: int, boolean, boolean, varint, varint, boolean.
        return PacketByteBufs.create().writeInt(4096).writeBoolean(true).writeBoolean(false).writeVarInt(64)
                .writeVarInt(maximumEditorViews).writeBoolean(false);
    }
}
