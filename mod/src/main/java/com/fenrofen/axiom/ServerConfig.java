/*
 * Carries the settings a server sends to the client and encodes them in a fixed field order. write
 * emits every field, and read takes them back in the same order. read accepts shorter payloads by
 * checking for remaining bytes before each trailing field and falls back to empty sets and version
 * 0 when they are absent.
 */
package com.fenrofen.axiom;

import com.fenrofen.axiom.utils.NetworkHelper;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;

public record ServerConfig(int setBufferMaxSize, boolean setBufferSourceInfo, boolean setBufferSourceSettings, int maximumReach,
                           int maximumEditorViews, boolean editableEditorViews, Set<Block> blocksWithCustomData,
                           Set<Block> ignoreRotationSet, int blueprintVersion) {

    public static int BLUEPRINT_VERSION = 1;

    public static ServerConfig createDefault() {
        // The defaults are a set buffer limit of 1048576 (2^20), a reach of 5, 16 editor views
        // that can be edited, no special blocks, and the current blueprint version.
        return new ServerConfig(1048576, false, false, 5, 16, true, Set.of(), Set.of(), BLUEPRINT_VERSION);
    }

    /**
     * This field order and these encodings (fixed int, booleans, var-ints) must match read
     * exactly.
     */
    public void write(FriendlyByteBuf buf) {
        buf.writeInt(this.setBufferMaxSize);
        buf.writeBoolean(this.setBufferSourceInfo);
        buf.writeBoolean(this.setBufferSourceSettings);
        buf.writeVarInt(this.maximumReach);
        buf.writeVarInt(this.maximumEditorViews);
        buf.writeBoolean(this.editableEditorViews);

        buf.writeCollection(this.blocksWithCustomData, NetworkHelper::writeBlock);
        buf.writeCollection(this.ignoreRotationSet, NetworkHelper::writeBlock);

        buf.writeVarInt(this.blueprintVersion);
    }

    public static ServerConfig read(FriendlyByteBuf buf) {
        int setBufferMaxSize = buf.readInt();
        boolean setBufferSourceInfo = buf.readBoolean();
        boolean setBufferSourceSettings = buf.readBoolean();
        int maximumReach = buf.readVarInt();
        // At least one editor view is kept, so a sent 0 becomes 1.
        int maximumEditorViews = Math.max(1, buf.readVarInt());
        boolean editableEditorViews = buf.readBoolean();

        Set<Block> blockWithCustomData = Set.of();
        Set<Block> ignoreRotationSet = Set.of();
        int blueprintVersion = 0;

        // Bytes remain only while readerIndex is below writerIndex; the rotation set and the
        // version are each read only if bytes are still left.
        if (buf.readerIndex() < buf.writerIndex()) {
            blockWithCustomData = buf.readCollection(HashSet::new, NetworkHelper::readBlock);

            if (buf.readerIndex() < buf.writerIndex()) {
                ignoreRotationSet = buf.readCollection(HashSet::new, NetworkHelper::readBlock);
            }

            if (buf.readerIndex() < buf.writerIndex()) {
                blueprintVersion = buf.readVarInt();
            }
        }

        return new ServerConfig(setBufferMaxSize, setBufferSourceInfo, setBufferSourceSettings, maximumReach,
            maximumEditorViews, editableEditorViews, blockWithCustomData, ignoreRotationSet, blueprintVersion);
    }

}
