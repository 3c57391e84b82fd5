package com.fenrofen.axiom.tools.terraform;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;
import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;
import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;

import java.util.function.Predicate;

import net.minecraft.world.level.BlockGetter;

public interface ClentaminatorDecorationPlacer {

    /** The states a user may pick as decoration: those the tool treats as decoration. */
    Predicate<CustomBlockState> DECORATION_FILTER = state -> ClentaminatorTool.isDecorationBlock(state.getVanillaState());

    /**
     * Called for a replaceable decoration position whose block below is not decoration. It writes
     * into blockRegion, and element decides which positions may be written.
     */
    void place(BlockGetter blockGetter, ChunkedBlockRegion blockRegion, MaskElement element, MaskContext maskContext, int x, int y, int z);
}
