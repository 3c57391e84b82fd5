/*
 * Places short and tall grass for terraform decoration. Settings holds a grassiness level, a
 * tall-grass toggle and two block states, which are edited through ImGui and stored in NBT. The
 * constructor turns these into fixed vanilla states. place() first thins columns by comparing
 * white noise against grassiness. It then compares a simplex value with a reshaped white noise to
 * choose tall grass, short grass or nothing. Tall grass also requires a separate white noise roll
 * and the mask to accept the block above.
 */
package com.fenrofen.axiom.tools.terraform.decoration;

import com.fenrofen.axiom.Axiom;
import com.fenrofen.axiom.VersionUtilsNbt;
import com.fenrofen.axiom.custom_blocks.CustomBlockState;
import com.fenrofen.axiom.custom_blocks.ServerCustomBlocks;
import com.fenrofen.axiom.editor.ImGuiHelper;
import com.fenrofen.axiom.editor.widgets.SelectBlockWidget;
import com.fenrofen.axiom.i18n.AxiomI18n;
import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;
import com.fenrofen.axiom.noise.SimplexNoise;
import com.fenrofen.axiom.noise.WhiteNoise;
import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;
import com.fenrofen.axiom.tools.terraform.ClentaminatorDecorationPlacer;
import com.fenrofen.axiom.tools.terraform.ClentaminatorSettings;

import imgui.ImGui;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class GrassyDecorationPlacer implements ClentaminatorDecorationPlacer {

    public static class Settings implements ClentaminatorSettings {
        /**
         * This is a one-element array because ImGui.sliderFloat writes the slider value into a
         * float[].
         */
        private final float[] grassiness = new float[] {0.5f};
        private boolean allowTallGrass = true;
        private CustomBlockState shortState = (CustomBlockState) Blocks.SHORT_GRASS.defaultBlockState();
        private CustomBlockState tallState = (CustomBlockState) Blocks.TALL_GRASS.defaultBlockState();

        @Override
        public void displayImguiOptions() {
            ImGui.sliderFloat(AxiomI18n.get("axiom.tool.clentaminator.grassiness"), this.grassiness, 0f, 1f);

            if (ImGui.checkbox(AxiomI18n.get("axiom.tool.clentaminator.allow_tall_grass"), this.allowTallGrass)) {
                this.allowTallGrass = !this.allowTallGrass;
            }

            // The widget is static and shared, so the decoration filter is applied again before
            // drawing.
            selectBlockWidget.setFilter(ClentaminatorDecorationPlacer.DECORATION_FILTER);

            this.shortState = ImGuiHelper.blockStateWidget(selectBlockWidget, this.shortState,
                AxiomI18n.get("axiom.tool.clentaminator.grass_block"), 0);

            // The tall-grass picker is shown only while tall grass is allowed, but tallState is
            // still written to NBT either way.
            if (this.allowTallGrass) {
                this.tallState = ImGuiHelper.blockStateWidget(selectBlockWidget, this.tallState,
                    AxiomI18n.get("axiom.tool.clentaminator.tall_grass_block"), 1);
            }
        }

        @Override
        public void writeSettings(CompoundTag tag) {
            tag.putFloat("GrassGrassiness", this.grassiness[0]);
            tag.putBoolean("GrassAllowTallGrass", this.allowTallGrass);
            tag.putString("GrassBlock", ServerCustomBlocks.serialize(this.shortState));
            tag.putString("GrassTallBlock", ServerCustomBlocks.serialize(this.tallState));
        }

        @Override
        public void loadSettings(CompoundTag tag) {
            // When keys are missing, the loader falls back to the same defaults as the field
            // initializers: 0.5 grassiness and tall grass allowed.
            this.grassiness[0] = tag.contains("GrassGrassiness") ? tag.getFloat("GrassGrassiness") : 0.5f;
            this.allowTallGrass = VersionUtilsNbt.helperCompoundTagGetBooleanOr(tag, "GrassAllowTallGrass", true);
            this.shortState = ServerCustomBlocks.deserialize(tag.getString("GrassBlock"), Blocks.SHORT_GRASS);
            this.tallState = ServerCustomBlocks.deserialize(tag.getString("GrassTallBlock"), Blocks.TALL_GRASS);
        }
    }

    private final float grassiness;
    private final boolean allowTallGrass;
    private final BlockState shortState;
    private final BlockState tallState;

    /**
     * The base and selection seeds are the same as the ones FlowerDecorationPlacer uses for
     * whiteNoise and flowerNoise.
     */
    private final WhiteNoise whiteNoiseBase = new WhiteNoise(1705875030);
    private final SimplexNoise simplexNoise = new SimplexNoise(-523106418);
    private final WhiteNoise whiteNoise = new WhiteNoise(-1413739262);
    private final WhiteNoise whiteNoiseTall = new WhiteNoise(1200178343);

    /**
     * This is read once per placer. When it is set, only the lower half of tall grass is written.
     */
    private final boolean tallGrassIsActuallyNotTall = Axiom.configuration.internal.tallGrassIsActuallyNotTall;

    private static final SelectBlockWidget selectBlockWidget = new SelectBlockWidget(false);

    public GrassyDecorationPlacer(Settings settings) {
        this.grassiness = settings.grassiness[0];
        this.allowTallGrass = settings.allowTallGrass;
        this.shortState = settings.shortState.getVanillaState();
        this.tallState = settings.tallState.getVanillaState();
    }

    @Override
    public void place(BlockGetter blockGetter, ChunkedBlockRegion blockRegion, MaskElement element, MaskContext maskContext, int x, int y, int z) {
        float whiteBase = this.whiteNoiseBase.evaluate(x, z);
        // Grassiness acts as a threshold, so raising it lets more columns through to grass
        // placement.
        if (whiteBase > this.grassiness) return;

        float simplex = this.simplexNoise.evaluate(x/12.0f, z/12.0f);

        float white = this.whiteNoise.evaluate(x, z);

        // Pull the white noise towards 0.5
        if (white < 0.5) {
            // The two branches meet at 0.5. For example, 0.1 becomes sqrt(0.05) ≈ 0.224, 0.9
            // becomes 1 − sqrt(0.05) ≈ 0.776, and 0.5 stays 0.5.
            white = (float)Math.sqrt(white / 2f);
        } else {
            white = 1f - (float)Math.sqrt((1f - white) / 2f);
        }

        // Simplex below white/2 is the tall-grass band, and simplex between white/2 and white
        // gives short grass. When tall grass is not allowed, this branch is skipped and the
        // else-if still places short grass for any simplex below white.
        if (simplex < white/2.0f && this.allowTallGrass) {
            // Tall grass also needs a roll below 0.2 and the mask, after reset(), to accept y+1.
            // If either check fails, the column falls back to short grass.
            if (this.whiteNoiseTall.evaluate(x, z) < 0.2f && element.test(maskContext.reset(), x, y+1, z)) {
                // trySetValue leaves the state unchanged if the chosen tall block has no
                // double-block-half property.
                blockRegion.addBlock(x, y, z, this.tallState.trySetValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER));
                if (!this.tallGrassIsActuallyNotTall) {
                    // The upper half goes at y+1, which the mask check above has already cleared.
                    blockRegion.addBlock(x, y+1, z, this.tallState.trySetValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
                }
            } else {
                blockRegion.addBlock(x, y, z, this.shortState);
            }
        } else if (simplex < white) {
            blockRegion.addBlock(x, y, z, this.shortState);
        }
    }

}
