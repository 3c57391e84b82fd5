/*
 * Places crop blocks for terraform decoration. Settings holds the chosen crop state and a
 * fully-grown flag, which are edited through ImGui widgets and saved to and loaded from NBT. The
 * placer copies these settings in its constructor and looks up the crop's integer "age" property
 * once. place() writes the crop only where the block below is farmland or placement is forced, and
 * it takes the age either from the property maximum or from two noise fields sampled at x and z.
 */
package com.fenrofen.axiom.tools.terraform.decoration;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;
import com.fenrofen.axiom.custom_blocks.CustomBlockStateImplementation;
import com.fenrofen.axiom.custom_blocks.ServerCustomBlocks;
import com.fenrofen.axiom.editor.ImGuiHelper;
import com.fenrofen.axiom.editor.widgets.SelectBlockWidget;
import com.fenrofen.axiom.i18n.AxiomI18n;
import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;
import com.fenrofen.axiom.noise.MetaballNoise;
import com.fenrofen.axiom.noise.SimplexNoise;
import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;
import com.fenrofen.axiom.tools.terraform.ClentaminatorDecorationPlacer;
import com.fenrofen.axiom.tools.terraform.ClentaminatorSettings;

import imgui.ImGui;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class CropsDecorationPlacer implements ClentaminatorDecorationPlacer {

    /**
     * Editor-side settings that can be changed. Each CropsDecorationPlacer copies the values at
     * construction, so later edits only affect placers created afterwards.
     */
    public static class Settings implements ClentaminatorSettings {
        private CustomBlockState cropState = (CustomBlockState) Blocks.WHEAT.defaultBlockState();
        private boolean alwaysFullyGrown = false;

        @Override
        public void displayImguiOptions() {
            // The widget is static and shared, so the crop filter is applied again before each
            // draw.
            selectBlockWidget.setFilter(cropsFilter);

            this.cropState = ImGuiHelper.blockStateWidget(selectBlockWidget, this.cropState, AxiomI18n.get("axiom.tool.clentaminator.crop_type"), 0);

            // ImGui's checkbox returns true when it is clicked, so the flag is flipped here by
            // hand.
            if (ImGui.checkbox(AxiomI18n.get("axiom.tool.clentaminator.fully_grown"), this.alwaysFullyGrown)) {
                this.alwaysFullyGrown = !this.alwaysFullyGrown;
            }
        }

        @Override
        public void writeSettings(CompoundTag tag) {
            tag.putString("CropType", ServerCustomBlocks.serialize(this.cropState));
            tag.putBoolean("CropAlwaysFullyGrown", this.alwaysFullyGrown);
        }

        @Override
        public void loadSettings(CompoundTag tag) {
            // Blocks.WHEAT is passed as the fallback block for deserialization.
            this.cropState = ServerCustomBlocks.deserialize(tag.getString("CropType"), Blocks.WHEAT);
            this.alwaysFullyGrown = tag.getBoolean("CropAlwaysFullyGrown");
        }

    }

    private static final SelectBlockWidget selectBlockWidget = new SelectBlockWidget(false);
    /**
     * States of type CustomBlockStateImplementation pass when their vanilla state does not block
     * motion and they have an integer "age" property. Any other state passes only if its custom
     * block is a CropBlock.
     */
    private static final Predicate<CustomBlockState> cropsFilter = customBlockState -> {
        if (customBlockState instanceof CustomBlockStateImplementation) {
            return !customBlockState.getVanillaState().blocksMotion() && findAgeProperty(customBlockState) != null;
        } else {
            return customBlockState.getCustomBlock() instanceof CropBlock;
        }
    };

    /**
     * Scratch position reused by every place() call, so this instance holds shared mutable state
     * between calls.
     */
    private final BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
    /**
     * Growth is sampled at x/8 and z/8, which gives coarse patches, while blendNoise is sampled at
     * x*0.6 and adds finer variation.
     */
    private final MetaballNoise growthNoise = new MetaballNoise(987654321, 1.0f, 0.8f);
    private final SimplexNoise blendNoise = new SimplexNoise(123456789);

    private final IntegerProperty ageProperty;
    private final CustomBlockState cropState;
    private final boolean alwaysFullyGrown;
    private final boolean forcePlaceCrop;

    public CropsDecorationPlacer(Settings settings, boolean forcePlaceCrop) {
        this.cropState = settings.cropState;
        this.alwaysFullyGrown = settings.alwaysFullyGrown;
        this.forcePlaceCrop = forcePlaceCrop;

        // This is null when the crop has no integer property named "age". In that case place()
        // writes the state without changes.
        this.ageProperty = findAgeProperty(this.cropState);
    }

    /**
     * Returns the first IntegerProperty whose name equals "age", ignoring case. Returns null if
     * there is none.
     */
    private static IntegerProperty findAgeProperty(CustomBlockState blockState) {
        for (Property<?> property : blockState.getProperties()) {
            if (property instanceof IntegerProperty integerProperty) {
                if (property.getName().equalsIgnoreCase("age")) {
                    return integerProperty;
                }
            }
        }
        return null;
    }

    @Override
    public void place(BlockGetter blockGetter, ChunkedBlockRegion blockRegion, MaskElement element, MaskContext maskContext, int x, int y, int z) {
        BlockState belowState = blockGetter.getBlockState(this.mutableBlockPos.set(x, y-1, z));
        // forcePlaceCrop skips the farmland check on the block at y-1.
        boolean shouldPlace = this.forcePlaceCrop || belowState.is(Blocks.FARMLAND);

        if (shouldPlace) {
            if (this.ageProperty == null) {
                blockRegion.addBlock(x, y, z, this.cropState.getVanillaState());
            } else {
                if (this.alwaysFullyGrown) {
                    blockRegion.addBlock(x, y, z, this.cropState.setPropertyUnsafe(this.ageProperty, this.ageProperty.max).getVanillaState());
                } else {
                    // The metaball value is inverted, so higher noise gives a younger crop.
                    float growthStageValue = 1.0f - this.growthNoise.evaluate(x/8.0f, z/8.0f);
                    float blendFactor = this.blendNoise.evaluate(x*3/5.0f, z*3/5.0f);

                    // The blend noise shifts growth by up to 0.2 times its value, which breaks up
                    // smooth metaball edges.
                    growthStageValue += blendFactor * 0.2;

                    // Clamping to [0,1] keeps the computed age within min..max.
                    if (growthStageValue > 1.0f) growthStageValue = 1.0f;
                    if (growthStageValue < 0.0f) growthStageValue = 0.0f;

                    // Example for wheat, whose age runs 0..7: a growth of 0.5 gives 0 + round(7 ×
                    // 0.5) = round(3.5) = 4.
                    int age = this.ageProperty.min + Math.round((this.ageProperty.max - this.ageProperty.min) * growthStageValue);
                    blockRegion.addBlock(x, y, z, this.cropState.setPropertyUnsafe(this.ageProperty, age).getVanillaState());
                }
            }
        }
    }

}
