/*
 * Packet holding the server's limits for one client. write encodes the fields in a fixed order,
 * read decodes them in that same order into a new instance, and send ships one to a player. Boxes
 * travel as their two corner positions.
 */
package com.fenrofen.axiom.packets;

import com.fenrofen.axiom.Restrictions;
import com.fenrofen.axiom.utils.Box;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * What the server allows this client. The defaults allow everything, as Restrictions does before
 * any packet arrives.
 */
public class AxiomClientboundRestrictions {

    public static final ResourceLocation ID = new ResourceLocation("axiom", "restrictions");

    public boolean canImportBlocks = true;
    public boolean canUseEditor = true;
    public boolean canEditDisplayEntities = true;
    public boolean canCreateAnnotations = true;
    public int allowedCapabilities = Restrictions.ALLOW_ALL;
    public int infiniteReachLimit = -1;
    /**
     * Zero or less means no limit.
     */
    public int maxSectionsPerSecond = 0;
    public List<Box> bounds = List.of();
    public Box globalBounds = null;

    public void write(FriendlyByteBuf buf) {
        buf.writeBoolean(this.canImportBlocks);
        buf.writeBoolean(this.canUseEditor);
        buf.writeBoolean(this.canEditDisplayEntities);
        buf.writeBoolean(this.canCreateAnnotations);
        // Capabilities go as a fixed four-byte int, while the two limits after it use
        // variable-length ints, so the reader needs readInt and readVarInt in the matching places.
        buf.writeInt(this.allowedCapabilities);
        buf.writeVarInt(this.infiniteReachLimit);
        buf.writeVarInt(this.maxSectionsPerSecond);
        // The list is length-prefixed; an empty list writes only its zero count.
        buf.writeCollection(this.bounds, AxiomClientboundRestrictions::writeBox);
        // A presence flag comes before the global box, so null survives the round trip.
        buf.writeBoolean(this.globalBounds != null);
        if (this.globalBounds != null) {
            writeBox(buf, this.globalBounds);
        }
    }

    /**
     * read overwrites every field, so the defaults matter only for instances that are built and
     * sent unchanged.
     */
    public static AxiomClientboundRestrictions read(FriendlyByteBuf buf) {
        AxiomClientboundRestrictions restrictions = new AxiomClientboundRestrictions();
        restrictions.canImportBlocks = buf.readBoolean();
        restrictions.canUseEditor = buf.readBoolean();
        restrictions.canEditDisplayEntities = buf.readBoolean();
        restrictions.canCreateAnnotations = buf.readBoolean();
        restrictions.allowedCapabilities = buf.readInt();
        restrictions.infiniteReachLimit = buf.readVarInt();
        restrictions.maxSectionsPerSecond = buf.readVarInt();
        // The list read back is a mutable ArrayList, unlike the default, which is an immutable
        // empty list.
        restrictions.bounds = buf.readCollection(ArrayList::new, AxiomClientboundRestrictions::readBox);
        restrictions.globalBounds = buf.readBoolean() ? readBox(buf) : null;
        return restrictions;
    }

    public void send(ServerPlayer player) {
        FriendlyByteBuf buf = PacketByteBufs.create();
        this.write(buf);
        ServerPlayNetworking.send(player, ID, buf);
    }

    private static void writeBox(FriendlyByteBuf buf, Box box) {
        buf.writeBlockPos(box.pos1());
        buf.writeBlockPos(box.pos2());
    }

    private static Box readBox(FriendlyByteBuf buf) {
        return new Box(buf.readBlockPos(), buf.readBlockPos());
    }

}
