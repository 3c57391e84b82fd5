/*
 * Turns the top solid layer into farmland and the layer under it into dirt, and returns null for
 * every other position. Settings holds the moisture choice, which an ImGui checkbox flips and
 * which is stored in a tag under FarmlandMoist. The paintjob copies that flag when it is
 * constructed, so later checkbox changes do not affect an existing instance.
 */
package com.fenrofen.axiom.tools.terraform.terrain;

import com.fenrofen.axiom.i18n.AxiomI18n;
import com.fenrofen.axiom.tools.terraform.ClentaminatorSettings;

import imgui.ImGui;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FarmlandTerrainPaintjob extends SurfaceDistancePaintjob {

    public static class Settings implements ClentaminatorSettings {
        private boolean moistFarmland = false;

        @Override
        public void displayImguiOptions() {
            // ImGui.checkbox returns true on the frame the box is clicked, so the field is flipped
            // here rather than read back.
            if (ImGui.checkbox(AxiomI18n.get("axiom.tool.clentaminator.moist_farmland"), this.moistFarmland)) {
                this.moistFarmland = !this.moistFarmland;
            }
        }

        @Override
        public void writeSettings(CompoundTag tag) {
            tag.putBoolean("FarmlandMoist", this.moistFarmland);
        }

        @Override
        public void loadSettings(CompoundTag tag) {
            this.moistFarmland = tag.getBoolean("FarmlandMoist");
        }
    }

    private static final BlockState DIRT = Blocks.DIRT.defaultBlockState();
    /**
     * Moisture 7 is the top of the property's 0 to 7 range and 0 is the bottom.
     */
    private static final BlockState MOIST = Blocks.FARMLAND.defaultBlockState().setValue(BlockStateProperties.MOISTURE, 7);
    private static final BlockState DRY = Blocks.FARMLAND.defaultBlockState().setValue(BlockStateProperties.MOISTURE, 0);

    private final boolean moistFarmland;

    public FarmlandTerrainPaintjob(Settings settings) {
        this.moistFarmland = settings.moistFarmland;
    }

    @Override
    public BlockState paint(BlockGetter blockGetter, BlockState current, int x, int y, int z) {
        // Distance 1 means the block directly above is not solid. Distance 0 means this position
        // itself is not solid, and -1 means no open block was found within 2 above; both of those
        // fall through to null.
        int distance = this.getDistanceToSurface(blockGetter, x, y, z, 2);
        var farmland = this.moistFarmland ? MOIST : DRY;

        if (distance == 1) {
            return farmland;
        } else if (distance == 2) {
            return DIRT;
        }

        return null;
    }
}
