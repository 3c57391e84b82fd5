/*
 * Paints terrain and decorations along a brush path, collecting every planned change into one
 * block region that is shown as a preview and pushed as a single history entry. A right-click
 * resets any earlier state, acquires the "clentaminator" render override, builds an async pather
 * over the brush shape, and picks a terrain paintjob and decoration placer from the combo indices.
 * Each render frame while the right button stays down advances the pather, whose per-block
 * callback writes into the shared region and the render override. Releasing the button finishes
 * the pather and pushes the region; Escape or a cancel check resets everything without pushing.
 */
package com.fenrofen.axiom.tools.terraform;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fenrofen.axiom.RayCaster;
import com.fenrofen.axiom.UserAction;
import com.fenrofen.axiom.VersionUtilsNbt;
import com.fenrofen.axiom.brush_shapes.BrushShape;
import com.fenrofen.axiom.clipboard.Selection;
import com.fenrofen.axiom.editor.ImGuiHelper;
import com.fenrofen.axiom.editor.widgets.BrushWidget;
import com.fenrofen.axiom.i18n.AxiomI18n;
import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;
import com.fenrofen.axiom.mask.MaskManager;
import com.fenrofen.axiom.mask.elements.BothMaskElement;
import com.fenrofen.axiom.mask.elements.NotMaskElement;
import com.fenrofen.axiom.mask.elements.SolidMaskElement;
import com.fenrofen.axiom.pather.async.AsyncToolPathProvider;
import com.fenrofen.axiom.pather.async.AsyncToolPather;
import com.fenrofen.axiom.pather.async.AsyncToolPatherUnique;
import com.fenrofen.axiom.render.ChunkRenderOverrider;
import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;
import com.fenrofen.axiom.restrictions.AxiomPermission;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.tools.terraform.decoration.ClearDecorationPlacer;
import com.fenrofen.axiom.tools.terraform.decoration.CropsDecorationPlacer;
import com.fenrofen.axiom.tools.terraform.decoration.FlowerDecorationPlacer;
import com.fenrofen.axiom.tools.terraform.decoration.GrassyDecorationPlacer;
import com.fenrofen.axiom.tools.terraform.terrain.DirtGroundTerrainPaintjob;
import com.fenrofen.axiom.tools.terraform.terrain.FarmlandTerrainPaintjob;
import com.fenrofen.axiom.tools.terraform.terrain.FertileOceanFloorTerrainPaintjob;
import com.fenrofen.axiom.tools.terraform.terrain.GrassTerrainPaintjob;
import com.fenrofen.axiom.tools.terraform.terrain.GravelGroundTerrainPaintjob;
import com.fenrofen.axiom.tools.terraform.terrain.SandTerrainPaintjob;
import com.fenrofen.axiom.utils.RegionHelper;

import imgui.ImGui;

import java.text.NumberFormat;
import java.util.EnumSet;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.BambooSaplingBlock;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix4f;

public class ClentaminatorTool implements Tool {

    /**
     * Accumulates each planned block change of the current stroke; render draws it as the preview,
     * release pushes it, and reset empties it.
     */
    private final ChunkedBlockRegion chunkedBlockRegion = new ChunkedBlockRegion();
    /**
     * True from right-click until release or cancel; reset releases the render override only when
     * this is set, so each acquire is matched by one release.
     */
    private boolean painting = false;
    /**
     * Non-null only during a stroke; reset closes it before dropping the reference.
     */
    private AsyncToolPathProvider pathProvider = null;
    /**
     * This and the placer are null when their checkbox was off at stroke start, and the pather
     * callback then skips that kind of block entirely.
     */
    private ClentaminatorPaintjob terrainPaintjob = null;
    private ClentaminatorDecorationPlacer decorationPlacer = null;

    private final BrushWidget brushWidget = new BrushWidget();
    private boolean doTerrain = true;
    /**
     * Single-element arrays so ImGuiHelper.combo can write the selected index in place; the index
     * meaning is fixed by the switches in callAction.
     */
    private final int[] terrainType = new int[]{0};
    private boolean doDecoration = true;
    private final int[] decorationType = new int[]{0};

    // Settings
    private final FarmlandTerrainPaintjob.Settings farmlandSettings = new FarmlandTerrainPaintjob.Settings();
    /**
     * These settings objects outlive strokes: they are handed to new paintjobs and placers on each
     * right-click and persisted by writeSettings and loadSettings.
     */
    private final GrassyDecorationPlacer.Settings grassySettings = new GrassyDecorationPlacer.Settings();
    private final CropsDecorationPlacer.Settings cropsSettings = new CropsDecorationPlacer.Settings();

    public ClentaminatorTool() {
    }

    @Override
    public void reset() {
        if(this.painting) {
            this.painting = false;
            ChunkRenderOverrider.release("clentaminator");
        }
        this.terrainPaintjob = null;
        this.decorationPlacer = null;

        this.chunkedBlockRegion.clear();
        if(this.pathProvider != null) {
            this.pathProvider.close();
            this.pathProvider = null;
        }
    }

    @Override
    public UserAction.ActionResult callAction(UserAction action, Object settings) {
        switch (action) {
            case RIGHT_MOUSE -> {
                // Any stroke in progress is discarded without being pushed, so painting is false
                // afterwards and the override is acquired afresh.
                this.reset();
                if(!this.painting) {
                    this.painting = true;
                    ChunkRenderOverrider.acquire("clentaminator");
                }
                // The pather is built before the paintjob and placer are assigned; its callback
                // reads those fields each time it runs rather than capturing them here.
                this.pathProvider = new AsyncToolPathProvider(this.createToolPather(this.brushWidget.getBrushShape()));
                if (this.doTerrain) {
                    // Index 0 or any unlisted value falls to plain stone, e.g. a loaded
                    // TerrainType of 9 paints stone.
                    this.terrainPaintjob = switch (this.terrainType[0]) {
                        case 1 -> new GrassTerrainPaintjob();
                        case 2 -> new SandTerrainPaintjob();
                        case 3 -> new DirtGroundTerrainPaintjob();
                        case 4 -> new GravelGroundTerrainPaintjob();
                        case 5 -> new FertileOceanFloorTerrainPaintjob();
                        case 6 -> new FarmlandTerrainPaintjob(this.farmlandSettings);
                        default -> new SingleClentaminatorPaintjob(Blocks.STONE.defaultBlockState());
                    };
                }
                if (this.doDecoration) {
                    // Index 0 or any unlisted value clears decorations; the crops placer is told
                    // whether the terrain is farmland, which is false when terrain painting is off
                    // because terrainPaintjob stays null.
                    this.decorationPlacer = switch (this.decorationType[0]) {
                        case 1 -> new GrassyDecorationPlacer(this.grassySettings);
                        case 2 -> new CropsDecorationPlacer(this.cropsSettings, this.terrainPaintjob instanceof FarmlandTerrainPaintjob);
                        case 3 -> new FlowerDecorationPlacer();
                        default -> new ClearDecorationPlacer();
                    };
                }
                return UserAction.ActionResult.USED_STOP;
            }
            // Escape is consumed only mid-stroke; when idle it falls through to NOT_HANDLED so
            // other handlers can use it.
            case ESCAPE -> {
                if(this.painting) {
                    this.reset();
                    return UserAction.ActionResult.USED_STOP;
                }
            }
        }
        return UserAction.ActionResult.NOT_HANDLED;
    }

    @Override
    public void render(Camera camera, float cameraDistance, long nanoTimeUnsynced, PoseStack poseStack, Matrix4f matrix4f) {
        if(!this.painting) {
            // Idle: show the brush preview at the block under the cursor, or only the selection
            // when nothing is hit.
            RayCaster.RaycastResult result = Tool.raycastBlock();
            if(result == null) {
                Selection.render(camera, nanoTimeUnsynced, poseStack, matrix4f, 7);
                return;
            }

            Selection.render(camera, nanoTimeUnsynced, poseStack, matrix4f, 4);
            this.brushWidget.renderPreview(camera, Vec3.atLowerCornerOf(result.getBlockPos()), poseStack, matrix4f, nanoTimeUnsynced, 3);
        } else {
            // A cancel discards the collected region without pushing it.
            if(Tool.cancelUsing()) {
                this.reset();
                return;
            }

            // Mouse button 1 released ends the stroke; finish is called before the region is read
            // so the count and pushed change come after the pather stops.
            if(!Tool.isMouseDown(1)) {
                this.pathProvider.finish();

                // Formatted in the default locale, e.g. 12345 becomes "12,345" in an English
                // locale.
                String count = NumberFormat.getInstance().format(this.chunkedBlockRegion.count());
                String description = AxiomI18n.get("axiom.history_description.painted", count);
                RegionHelper.pushBlockRegionChange(this.chunkedBlockRegion, description);

                this.reset();
                return;
            }

            ClientLevel level = Minecraft.getInstance().level;
            // Without a level the frame is skipped and the pather is not advanced.
            if(level == null) {
                return;
            }

            Selection.render(camera, nanoTimeUnsynced, poseStack, matrix4f, 4);

            // Advancing the pather runs the callback from createToolPather for newly covered
            // positions, growing the region drawn below.
            this.pathProvider.update();

            // Pulse the preview opacity over time
            float rescale = (float) Math.sin(nanoTimeUnsynced / 1000000f / 50f / 8f);
            this.chunkedBlockRegion.render(camera, Vec3.ZERO, poseStack, matrix4f, 0.75f + rescale*0.25f, 0.3f - rescale*0.2f);
        }
    }

    /**
     * Masks are fetched once per stroke; destAndSolid accepts positions in the destination mask
     * that are not solid and is what placers test against.
     */
    private AsyncToolPather createToolPather(BrushShape brushShape) {
        ClientLevel level = Minecraft.getInstance().level;

        MaskElement destMask = MaskManager.getDestMask();
        MaskElement destAndSolid = new BothMaskElement(destMask, new NotMaskElement(new SolidMaskElement()));

        MaskElement sourceMask = MaskManager.getSourceMask();

        MaskContext maskContext = new MaskContext(level);

        // The MutableBlockPos and MaskContext are reused for every callback instead of being
        // allocated per block; maskContext.reset() is called before each test.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        return new AsyncToolPatherUnique(brushShape, (x, y, z) -> {
            // Positions outside the destination mask are never touched.
            if(!destMask.test(maskContext.reset(), x, y, z)) return;

            BlockState blockState = level.getBlockState(pos.set(x, y, z));
            // Void air is skipped so nothing is recorded for those positions.
            if(blockState.getBlock() == Blocks.VOID_AIR) return;

            // Air, plants, logs, leaves and similar go to the decoration branch and are never
            // passed to the terrain paintjob.
            if(isDecorationBlock(blockState)) {
                if(this.decorationPlacer == null) return;

                // Clearing swaps the block for its fluid's legacy block, so a waterlogged plant
                // becomes water and a dry one becomes air, while the override shows air;
                // addBlockIfNotPresent keeps the first state recorded at a position.
                if(this.decorationPlacer instanceof ClearDecorationPlacer) {
                    BlockState newState = blockState.getFluidState().createLegacyBlock();
                    this.chunkedBlockRegion.addBlockIfNotPresent(x, y, z, newState);
                    ChunkRenderOverrider.setBlock(x, y, z, Blocks.AIR.defaultBlockState());
                } else if(blockState.canBeReplaced() && sourceMask.test(maskContext.reset(), x, y-1, z)) {
                    BlockState below = level.getBlockState(pos.set(x, y-1, z));
                    if(!isDecorationBlock(below)) {
                        this.decorationPlacer.place(level, this.chunkedBlockRegion, destAndSolid, maskContext, x, y, z);
                    }
                }
            } else {
                if(this.terrainPaintjob == null) return;

                // A null result means the paintjob leaves this block unchanged.
                BlockState newState = this.terrainPaintjob.paint(level, blockState, x, y, z);
                if(newState != null) {
                    // Unlike the clear path, this overwrites any state already recorded here.
                    this.chunkedBlockRegion.addBlock(x, y, z, newState);

                    VoxelShape newVisualShape = newState.getVisualShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO, CollisionContext.empty());
                    VoxelShape existingVisualShape = blockState.getVisualShape(level, pos, CollisionContext.empty());
                    // ONLY_SECOND is true when the existing shape has volume outside the new one,
                    // e.g. a full block painted as a slab; only then is the world block hidden
                    // behind the override, otherwise the region preview already covers it.
                    if(Shapes.joinIsNotEmpty(newVisualShape, existingVisualShape, BooleanOp.ONLY_SECOND)) {
                        ChunkRenderOverrider.setBlock(x, y, z, newState);
                    }
                }
            }
        });
    }

    /**
     * A block counts as decoration if it does not block motion (including air and fluids) or is a
     * log, beehive, leaves or bamboo.
     */
    public static boolean isDecorationBlock(BlockState blockState) {
        Block block = blockState.getBlock();
        return !blockState.blocksMotion() || blockState.is(BlockTags.LOGS) || blockState.is(BlockTags.BEEHIVES) ||
                block instanceof LeavesBlock || block instanceof BambooStalkBlock || block instanceof BambooSaplingBlock;
    }

    @Override
    public void displayImguiOptions() {
        ImGuiHelper.separatorWithText(AxiomI18n.get("axiom.tool.generic.brush"));
        this.brushWidget.displayImgui();

        ImGuiHelper.separatorWithText(AxiomI18n.get("axiom.tool.clentaminator.terrain"));
        // The checkbox takes a plain boolean and returns true on click, so the flag is toggled
        // here.
        if(ImGui.checkbox(AxiomI18n.get("axiom.tool.clentaminator.terrain"), this.doTerrain)) {
            this.doTerrain = !this.doTerrain;
        }
        if(this.doTerrain) {
            // Entry order must match the terrain switch in callAction: 0 stone, 1 grass, 2 sand, 3
            // dirt ground, 4 gravel ground, 5 fertile ocean floor, 6 farmland.
            ImGuiHelper.combo("##TerrainCombo", this.terrainType, new String[]{
                    AxiomI18n.get("axiom.tool.clentaminator.stone"),
                    AxiomI18n.get("axiom.tool.clentaminator.grass"),
                    AxiomI18n.get("axiom.tool.clentaminator.sand"),
                    AxiomI18n.get("axiom.tool.clentaminator.dirt_ground"),
                    AxiomI18n.get("axiom.tool.clentaminator.gravel_ground"),
                    AxiomI18n.get("axiom.tool.clentaminator.fertile_ocean_floor"),
                    AxiomI18n.get("axiom.tool.clentaminator.farmland"),
            });

            // Farmland is the only terrain with extra settings.
            switch (this.terrainType[0]) {
                case 6 -> this.farmlandSettings.displayImGuiOptionsWithBorder();
            }
        }

        ImGuiHelper.separatorWithText(AxiomI18n.get("axiom.tool.clentaminator.decorations"));
        if(ImGui.checkbox(AxiomI18n.get("axiom.tool.clentaminator.decorations"), this.doDecoration)) {
            this.doDecoration = !this.doDecoration;
        }
        if(this.doDecoration) {
            // Entry order must match the decoration switch in callAction: 0 clear, 1 grass, 2
            // crops, 3 flowers.
            ImGuiHelper.combo("##DecorationsCombo", this.decorationType, new String[]{
                    AxiomI18n.get("axiom.tool.clentaminator.clear"),
                    AxiomI18n.get("axiom.tool.clentaminator.grass"),
                    AxiomI18n.get("axiom.tool.clentaminator.crops"),
                    AxiomI18n.get("axiom.tool.clentaminator.flowers"),
            });

            // Clear and flowers have no extra settings, so only indices 1 and 2 show a panel.
            switch (this.decorationType[0]) {
                case 1 -> this.grassySettings.displayImGuiOptionsWithBorder();
                case 2 -> this.cropsSettings.displayImGuiOptionsWithBorder();
            }
        }
    }

    @Override
    public String listenForEsc() {
        // A non-null label tells the caller that Escape is wanted; it is offered only mid-stroke,
        // matching callAction.
        if(!this.painting) {
            return null;
        }

        return AxiomI18n.get("axiom.widget.cancel");
    }

    @Override
    public boolean initiateAdjustment() {
        // Brush size adjustment is handled entirely by the brush widget.
        return this.brushWidget.initiateAdjustment();
    }

    @Override
    public Vec2 renderAdjustment(float mouseX, float mouseY, Vec2 rotateAround) {
        return this.brushWidget.renderAdjustment(mouseX, mouseY, rotateAround);
    }

    @Override
    public String name() {
        return AxiomI18n.get("axiom.tool.clentaminator");
    }

    @Override
    public void writeSettings(CompoundTag tag) {
        // Only the flags and indices are written here; each settings object writes its own entries
        // into the same tag.
        tag.putBoolean("DoTerrain", this.doTerrain);
        tag.putInt("TerrainType", this.terrainType[0]);
        tag.putBoolean("DoDecoration", this.doDecoration);
        tag.putInt("DecorationType", this.decorationType[0]);

        this.farmlandSettings.writeSettings(tag);
        this.grassySettings.writeSettings(tag);
        this.cropsSettings.writeSettings(tag);
    }

    @Override
    public void loadSettings(CompoundTag tag) {
        // Missing keys fall back to terrain and decoration on with index 0; indices are not
        // range-checked here, and an unknown one behaves like 0 in callAction.
        this.doTerrain = VersionUtilsNbt.helperCompoundTagGetBooleanOr(tag, "DoTerrain", true);
        this.terrainType[0] = VersionUtilsNbt.helperCompoundTagGetIntOr(tag, "TerrainType", 0);
        this.doDecoration = VersionUtilsNbt.helperCompoundTagGetBooleanOr(tag, "DoDecoration", true);
        this.decorationType[0] = VersionUtilsNbt.helperCompoundTagGetIntOr(tag, "DecorationType", 0);

        this.farmlandSettings.loadSettings(tag);
        this.grassySettings.loadSettings(tag);
        this.cropsSettings.loadSettings(tag);
    }

    @Override
    public boolean showToolSmoothing() {
        return true;
    }

    @Override
    public char iconChar() {
        return '\ue90d';
    }

    @Override
    public String keybindId() {
        return "clentaminator";
    }

    @Override
    public EnumSet<AxiomPermission> requiredPermissions() {
        throw new UnsupportedOperationException();
    }
}
