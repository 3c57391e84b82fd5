// Stand-in for Minecraft's ModelBlockRenderer: draws nothing; puts a unit cube at the pose into the buffer, a quad a face.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ModelBlockRenderer {

    /**
     * Ignores the model, state, random, seed and overlay and never culls a face, unlike the game,
     * which emits the model's own quads and skips hidden faces when checkSides is set.
     */
    public void tesselateWithAO(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
                                BufferBuilder buffer, boolean checkSides, RandomSource random, long seed, int packedOverlay) {
        cube(level, pos, poseStack.last().pose(), buffer, true, 0xFFFFFFFF);
    }

    public void tesselateWithoutAO(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
                                   BufferBuilder buffer, boolean checkSides, RandomSource random, long seed, int packedOverlay) {
        cube(level, pos, poseStack.last().pose(), buffer, false, 0xFFFFFFFF);
    }

    /**
     * Faces in the colour; with ambient occlusion (white models) grey, darker by a fifth for each
     * solid block beside the one in front.
     */
    static void cube(BlockAndTintGetter level, BlockPos pos, Matrix4f pose, BufferBuilder buffer, boolean ambientOcclusion, int colour) {
        for (Direction face : Direction.values()) {
            BlockPos front = pos.offset(face.getStepX(), face.getStepY(), face.getStepZ());
            float shade = 1.0f;
            for (Direction side : Direction.values()) {
                BlockPos beside = front.offset(side.getStepX(), side.getStepY(), side.getStepZ());
                if (ambientOcclusion && side.getAxis() != face.getAxis() && level.getBlockState(beside).isSolid()) {
                    shade -= 0.2f;
                }
            }
            int axis = face.getAxis().ordinal();
            for (int i = 0; i < 4; i++) {
                float[] corner = new float[3];
                corner[axis] = face.getStepX() + face.getStepY() + face.getStepZ() > 0 ? 1 : 0;
                corner[(axis + 1) % 3] = i == 1 || i == 2 ? 1 : 0;
                corner[(axis + 2) % 3] = i / 2;
                Vector3f at = pose.transformPosition(corner[0], corner[1], corner[2], new Vector3f());
                buffer.addVertex(at.x, at.y, at.z).setColor(ambientOcclusion ? 0xFF000000 | Math.round(255 * shade) * 0x010101 : colour)
                        .setNormal(face.getStepX(), face.getStepY(), face.getStepZ());
            }
        }
    }
}
