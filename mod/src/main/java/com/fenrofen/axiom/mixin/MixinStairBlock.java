/*
 * Replaces stair mirroring. At the start of StairBlock.mirror it builds the mirrored state and
 * sets it as the return value, which cancels the rest of the method. Stairs whose facing lies on
 * the axis the mirror flips are rotated 180 degrees. Corner shapes always swap left and right.
 * Mirror values other than the two handled set no return value, so the original method runs for
 * them.
 */
package com.fenrofen.axiom.mixin;

import com.fenrofen.axiom.BlockRotation;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.StairsShape;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StairBlock.class)
public class MixinStairBlock {

    /**
     * The shadow gives access to StairBlock's shape property so the shape can be read and
     * rewritten here.
     */
    @Shadow @Final public static EnumProperty<StairsShape> SHAPE;

    @Inject(method = "mirror", at = @At("HEAD"), cancellable = true)
    public void mirror(BlockState blockState, Mirror mirror, CallbackInfoReturnable<BlockState> cir) {
        // The state must have the horizontal facing property, or getValue throws.
        Direction direction = blockState.getValue(HorizontalDirectionalBlock.FACING);
        StairsShape stairsShape = blockState.getValue(SHAPE);
        switch (mirror) {
            case LEFT_RIGHT: {
                // LEFT_RIGHT swaps north and south, so only Z-facing stairs turn. An east-facing
                // stair keeps its facing and only has its shape swapped.
                if (direction.getAxis() == Direction.Axis.Z) {
                    blockState = BlockRotation.rotate(blockState, Rotation.CLOCKWISE_180);
                }
                // Mirroring reverses handedness, so a north-facing OUTER_LEFT stair becomes a
                // south-facing OUTER_RIGHT one. STRAIGHT stays STRAIGHT.
                cir.setReturnValue(blockState.setValue(SHAPE, switch (stairsShape) {
                    case INNER_LEFT -> StairsShape.INNER_RIGHT;
                    case INNER_RIGHT -> StairsShape.INNER_LEFT;
                    case OUTER_LEFT -> StairsShape.OUTER_RIGHT;
                    case OUTER_RIGHT -> StairsShape.OUTER_LEFT;
                    case STRAIGHT -> StairsShape.STRAIGHT;
                }));
                break;
            }
            case FRONT_BACK: {
                // FRONT_BACK swaps east and west, so only X-facing stairs turn 180 degrees.
                if (direction.getAxis() == Direction.Axis.X) {
                    blockState = BlockRotation.rotate(blockState, Rotation.CLOCKWISE_180);
                }
                // The same left/right swap applies here: an east-facing INNER_RIGHT stair becomes
                // a west-facing INNER_LEFT one.
                cir.setReturnValue(blockState.setValue(SHAPE, switch (stairsShape) {
                    case INNER_LEFT -> StairsShape.INNER_RIGHT;
                    case INNER_RIGHT -> StairsShape.INNER_LEFT;
                    case OUTER_LEFT -> StairsShape.OUTER_RIGHT;
                    case OUTER_RIGHT -> StairsShape.OUTER_LEFT;
                    case STRAIGHT -> StairsShape.STRAIGHT;
                }));
                break;
            }
        }
    }

}
