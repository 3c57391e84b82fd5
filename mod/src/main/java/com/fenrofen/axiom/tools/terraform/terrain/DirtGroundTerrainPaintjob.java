/*
 * Picks a ground block for each painted position: mostly dirt, with random packed mud and coarse
 * dirt that tend to spread into neighbouring positions. paint reads a per-position byte from wave
 * and chooses a block from it and a random roll. When it places mud or coarse dirt it calls
 * propagate to mark the positions around it, which steers later calls near that spot. wave lives
 * in the instance and is not reset here, so the result depends on the order positions are painted
 * and on earlier calls to the same object.
 */
package com.fenrofen.axiom.tools.terraform.terrain;

import com.fenrofen.axiom.collections.Position2ByteMap;
import com.fenrofen.axiom.tools.terraform.ClentaminatorPaintjob;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class DirtGroundTerrainPaintjob implements ClentaminatorPaintjob {

    private static final BlockState COARSE_DIRT = Blocks.COARSE_DIRT.defaultBlockState();
    private static final BlockState DIRT = Blocks.DIRT.defaultBlockState();
    private static final BlockState PACKED_MUD = Blocks.PACKED_MUD.defaultBlockState();

    private final Position2ByteMap wave = new Position2ByteMap((byte)3);

    @Override
    public BlockState paint(BlockGetter blockGetter, BlockState current, int x, int y, int z) {
        // Value 1 favours packed mud, 2 favours coarse dirt, 0 allows only dirt, and any other
        // value gives the unbiased one-in-four rolls below.
        byte waveValue = this.wave.get(x, y, z);
        if (waveValue == 0) {
            return DIRT;
        } else if (waveValue == 1) {
            if (ThreadLocalRandom.current().nextBoolean()) {
                this.propagate(x, y, z, (byte)1);
                return PACKED_MUD;
            } else {
                return DIRT;
            }
        } else if (waveValue == 2) {
            if (ThreadLocalRandom.current().nextBoolean()) {
                this.propagate(x, y, z, (byte)2);
                return COARSE_DIRT;
            } else {
                return DIRT;
            }
        } else {
            int random = ThreadLocalRandom.current().nextInt(4);
            if (random == 0) {
                this.propagate(x, y, z, (byte)1);
                return PACKED_MUD;
            }
            if (random == 1) {
                this.propagate(x, y, z, (byte)2);
                return COARSE_DIRT;
            }
            return DIRT;
        }
    }

    private void propagate(int x, int y, int z, byte v) {
        for (int xo = -1; xo <= 1; xo++) {
            for (int yo = -1; yo <= 1; yo++) {
                for (int zo = -1; zo <= 1; zo++) {
                    // Keeps a plus shape in x and z across three y layers: 5 of 9 columns times 3
                    // layers, or 15 positions including this one. If binaryAnd is a bitwise AND,
                    // then 3 & 1 = 1 and 3 & 2 = 2, while a position marked by both ends at 1 & 2
                    // = 0 and gets plain dirt.
                    if (xo == 0 || zo == 0) {
                        this.wave.binaryAnd(x + xo, y + yo, z + zo, v);
                    }
                }
            }
        }
    }

}
