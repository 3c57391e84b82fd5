/*
 * Picks ground blocks that are mostly gravel, with random cobblestone and stone patches that
 * spread into nearby positions, and andesite wherever the block below is air. paint reads a
 * per-position byte from wave and decides with it and a random roll. After placing cobblestone or
 * stone it calls propagate to bias the positions around it. wave and mutableBlockPos are instance
 * state reused by every call, so results depend on painting order and on earlier calls to the same
 * object.
 */
package com.fenrofen.axiom.tools.terraform.terrain;

import com.fenrofen.axiom.collections.Position2ByteMap;
import com.fenrofen.axiom.tools.terraform.ClentaminatorPaintjob;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class GravelGroundTerrainPaintjob implements ClentaminatorPaintjob {

    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    private static final BlockState GRAVEL = Blocks.GRAVEL.defaultBlockState();
    private static final BlockState COBBLESTONE = Blocks.COBBLESTONE.defaultBlockState();
    private static final BlockState ANDESITE = Blocks.ANDESITE.defaultBlockState();

    private final BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
    /**
     * Value 1 favours cobblestone, 2 favours stone, 0 forbids both, and any other value gives the
     * one-in-four rolls at the end of paint.
     */
    private final Position2ByteMap wave = new Position2ByteMap((byte)3);

    @Override
    public BlockState paint(BlockGetter blockGetter, BlockState current, int x, int y, int z) {
        byte waveValue = this.wave.get(x, y, z);
        if (waveValue == 0) {
            // Every fallback in paint uses this check: andesite over air, otherwise gravel, so
            // gravel is never placed with air under it.
            if (blockGetter.getBlockState(this.mutableBlockPos.set(x, y-1, z)).isAir()) {
                return ANDESITE;
            }
            return GRAVEL;
        } else if (waveValue == 1) {
            if (ThreadLocalRandom.current().nextBoolean()) {
                this.propagate(x, y, z, (byte)1);
                return COBBLESTONE;
            } else {
                if (blockGetter.getBlockState(this.mutableBlockPos.set(x, y-1, z)).isAir()) {
                    return ANDESITE;
                }
                return GRAVEL;
            }
        } else if (waveValue == 2) {
            if (ThreadLocalRandom.current().nextBoolean()) {
                this.propagate(x, y, z, (byte)2);
                return STONE;
            } else {
                if (blockGetter.getBlockState(this.mutableBlockPos.set(x, y-1, z)).isAir()) {
                    return ANDESITE;
                }
                return GRAVEL;
            }
        } else {
            // A roll of 0 gives cobblestone and 1 gives stone, while 2 or 3 lead to the gravel or
            // andesite fallback. Each patch block therefore starts with a 1 in 4 chance.
            int random = ThreadLocalRandom.current().nextInt(4);
            if (random == 0) {
                this.propagate(x, y, z, (byte)1);
                return COBBLESTONE;
            }
            if (random == 1) {
                this.propagate(x, y, z, (byte)2);
                return STONE;
            }
            if (blockGetter.getBlockState(this.mutableBlockPos.set(x, y-1, z)).isAir()) {
                return ANDESITE;
            }
            return GRAVEL;
        }
    }

    private void propagate(int x, int y, int z, byte v) {
        for (int xo = -1; xo <= 1; xo++) {
            for (int yo = -1; yo <= 1; yo++) {
                for (int zo = -1; zo <= 1; zo++) {
                    // Covers the columns that share x or z with this position, 5 of 9, over three
                    // y layers: 15 positions including this one.
                    if (xo == 0 || zo == 0) {
                        this.wave.binaryAnd(x + xo, y + yo, z + zo, v);
                    }
                }
            }
        }
    }

}
