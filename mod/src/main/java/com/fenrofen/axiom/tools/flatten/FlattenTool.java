/*
 * Moves terrain surfaces one block toward a chosen level with a round brush, and draws its preview
 * and options. A right click sets the target Y, either from the hit block or from a locked Y, and
 * starts a stroke. While the right button stays down, each render call passes path points to
 * apply, which records each column's surface height and a proposed height one step closer to the
 * target, in two maps keyed by x and z. render then checks those proposals against neighbouring
 * columns using the sharpness setting and rebuilds the pending block changes. Releasing the button
 * pushes them to history, and reset clears the stroke state.
 */
package com.fenrofen.axiom.tools.flatten;

import com.fenrofen.axiom.RayCaster;
import com.fenrofen.axiom.UserAction;
import com.fenrofen.axiom.UserAction.ActionResult;
import com.fenrofen.axiom.clipboard.Selection;
import com.fenrofen.axiom.collections.Position2dToIntMap;
import com.fenrofen.axiom.editor.ImGuiHelper;
import com.fenrofen.axiom.i18n.AxiomI18n;
import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;
import com.fenrofen.axiom.mask.MaskManager;
import com.fenrofen.axiom.pather.ToolPatherPoint;
import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;
import com.fenrofen.axiom.render.regions.ChunkedBooleanRegion;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.utils.BooleanWrapper;
import com.fenrofen.axiom.utils.NbtGetter;
import com.fenrofen.axiom.utils.RegionHelper;

import imgui.ImGui;

import java.text.NumberFormat;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Camera;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Matrix4f;

public class FlattenTool implements Tool {

    /**
     * Disc of cells from the hovered block down by the height setting, relative to the hit block;
     * rebuilt only when the radius or height differs from lastPreviewRadius/lastPreviewHeight, so
     * setting those to -1 forces a rebuild.
     */
    private final ChunkedBooleanRegion previewRegion = new ChunkedBooleanRegion();
    /**
     * Disc of cells above the hovered block, from y 1 to height+1, drawn in a different style than
     * previewRegion.
     */
    private final ChunkedBooleanRegion secondaryPreviewRegion = new ChunkedBooleanRegion();
    private int lastPreviewRadius = -1;
    private int lastPreviewHeight = -1;
    private int lastSecondaryPreviewRadius = -1;
    private int lastSecondaryPreviewHeight = -1;
    /**
     * Pending block changes of the current stroke in world coordinates; refilled from scratch
     * whenever new path points arrive and pushed to history on release.
     */
    private final ChunkedBlockRegion blockRegion = new ChunkedBlockRegion(false);
    /**
     * Original surface cells that lowering takes away, drawn as a separate overlay.
     */
    private final ChunkedBooleanRegion removeRegion = new ChunkedBooleanRegion();

    private boolean usingTool = false;
    private ToolPatherPoint toolPatherPoint = null;
    private int flattenY = 0;
    /**
     * Surface heights relative to flattenY. Integer.MIN_VALUE marks a column apply has not
     * recorded, so each brush column is scanned once per stroke, which limits a stroke to one
     * block of change per column.
     */
    private final Position2dToIntMap originalHeights = new Position2dToIntMap(Integer.MIN_VALUE);
    /**
     * Proposed heights, also relative to flattenY; also holds ring columns around the brush, which
     * serve only as neighbours during the sharpness check.
     */
    private final Position2dToIntMap modifiedHeights = new Position2dToIntMap(Integer.MIN_VALUE);

    /**
     * One-element arrays so the ImGui sliders can write the values in place.
     */
    private final int[] radius = new int[]{8};
    /**
     * Stored as the slider value minus one, so the default 63 shows as 64.
     */
    private final int[] height = new int[]{63};
    /**
     * Extra squared error a proposed height may add over the original before the sharpness check
     * reverts it.
     */
    private final int[] sharpness = new int[]{0};

    private boolean lockY = false;
    /**
     * When set, the next right click captures lockedY instead of starting a stroke; lockY then
     * makes strokes and previews use lockedY in place of the hit block's Y.
     */
    private boolean pendingLockY = false;
    private int lockedY = 0;

    @Override
    public void reset() {
        this.usingTool = false;
        this.previewRegion.clear();
        this.lastPreviewRadius = -1;
        this.lastPreviewHeight = -1;
        this.blockRegion.clear();
        this.removeRegion.clear();
        this.toolPatherPoint = null;
        this.flattenY = 0;
        this.originalHeights.clear();
        this.modifiedHeights.clear();
    }

    @Override
    public ActionResult callAction(UserAction action, Object context) {
        switch (action) {
            case RIGHT_MOUSE -> {
                RayCaster.RaycastResult result = Tool.raycastBlock(false, false, false);
                // A miss consumes the click without starting anything.
                if (result == null) {
                    return ActionResult.USED_STOP;
                }

                // Capturing the lock consumes this click; the -1 key makes render rebuild the
                // primary preview for the locked shape.
                if (this.pendingLockY) {
                    this.lockedY = result.getBlockPos().getY();
                    this.pendingLockY = false;
                    this.lockY = true;
                    this.lastPreviewRadius = -1;
                    return ActionResult.USED_STOP;
                }

                // Starting a stroke drops any changes left from an earlier one.
                this.reset();
                this.usingTool = true;
                this.toolPatherPoint = new ToolPatherPoint(false);

                if (this.lockY) {
                    this.flattenY = this.lockedY;
                } else {
                    this.flattenY = result.getBlockPos().getY();
                }

                return ActionResult.USED_STOP;
            }
            case ESCAPE -> {
                // Escape is consumed only during a stroke; otherwise the case falls through to
                // NOT_HANDLED.
                if (this.usingTool) {
                    this.reset();
                    return ActionResult.USED_STOP;
                }
            }
        }
        return ActionResult.NOT_HANDLED;
    }

    @Override
    public void render(Camera camera, float tickDelta, long time, PoseStack matrices, Matrix4f projection) {
        // Preview branch: nothing is drawn while a lock capture is waiting for its click.
        if (!this.usingTool) {
            if (this.pendingLockY) {
                return;
            }

            RayCaster.RaycastResult result = Tool.raycastBlock(false, false, false);
            if (result == null) {
                Selection.render(camera, time, matrices, projection, 7);
                return;
            }

            if (!this.lockY) {
                // The secondary disc is never empty once built, so in unlocked mode it is cleared
                // and its keys reset here, and the block below rebuilds it on every frame.
                if (this.secondaryPreviewRegion.count() > 0) {
                    this.secondaryPreviewRegion.clear();
                    this.lastSecondaryPreviewRadius = -1;
                    this.lastSecondaryPreviewHeight = -1;
                }

                int radius = this.radius[0];
                int height = this.height[0];

                if (this.lastPreviewRadius != radius || this.lastPreviewHeight != height) {
                    this.lastPreviewRadius = radius;
                    this.lastPreviewHeight = height;
                    this.previewRegion.clear();

                    // Example: radius 8 gives 8.5 squared = 72.25, so offset (6, 6) with 72 is
                    // inside and (8, 3) with 73 is outside.
                    float maxRadiusSq = (radius + 0.5f) * (radius + 0.5f);

                    for (int x = -radius; x <= radius; x++) {
                        for (int z = -radius; z <= radius; z++) {
                            if (x * x + z * z < maxRadiusSq) {
                                for (int y = -height; y <= 0; y++) {
                                    this.previewRegion.add(x, y, z);
                                }
                            }
                        }
                    }
                }

                if (this.lastSecondaryPreviewRadius != radius || this.lastSecondaryPreviewHeight != height) {
                    this.lastSecondaryPreviewRadius = radius;
                    this.lastSecondaryPreviewHeight = height;
                    this.secondaryPreviewRegion.clear();

                    float maxRadiusSq = (radius + 0.5f) * (radius + 0.5f);

                    for (int x = -radius; x <= radius; x++) {
                        for (int z = -radius; z <= radius; z++) {
                            if (x * x + z * z < maxRadiusSq) {
                                for (int y = 1; y <= height + 1; y++) {
                                    this.secondaryPreviewRegion.add(x, y, z);
                                }
                            }
                        }
                    }
                }

                Selection.render(camera, time, matrices, projection, 4);
                this.secondaryPreviewRegion.render(camera, Vec3.atLowerCornerOf(result.getBlockPos()), matrices, projection, time, 2);
                this.previewRegion.render(camera, Vec3.atLowerCornerOf(result.getBlockPos()), matrices, projection, time, 1);
            } else {
                int radius = this.radius[0];
                // Both shapes are placed relative to lockedY: the primary runs from hit Y minus
                // height up to lockedY, the secondary from lockedY+1 up to hit Y plus height plus
                // one. Example: lockedY 60, hit Y 62, height 5 gives firstHeight -3, absolute
                // 57..60, and secondHeight 7, absolute 61..68. If the hit is more than height
                // above lockedY, firstHeight is positive and the primary loop adds nothing.
                int firstHeight = -this.height[0] + result.getBlockPos().getY() - this.lockedY;
                if (this.lastPreviewRadius != radius || this.lastPreviewHeight != firstHeight) {
                    this.lastPreviewRadius = radius;
                    this.lastPreviewHeight = firstHeight;
                    this.previewRegion.clear();

                    float maxRadiusSq = (radius + 0.5f) * (radius + 0.5f);

                    for (int x = -radius; x <= radius; x++) {
                        for (int z = -radius; z <= radius; z++) {
                            if (x * x + z * z < maxRadiusSq) {
                                for (int y = firstHeight; y <= 0; y++) {
                                    this.previewRegion.add(x, y, z);
                                }
                            }
                        }
                    }
                }

                int secondHeight = this.height[0] + result.getBlockPos().getY() - this.lockedY;
                if (this.lastSecondaryPreviewRadius != radius || this.lastSecondaryPreviewHeight != secondHeight) {
                    this.lastSecondaryPreviewRadius = radius;
                    this.lastSecondaryPreviewHeight = secondHeight;
                    this.secondaryPreviewRegion.clear();

                    float maxRadiusSq = (radius + 0.5f) * (radius + 0.5f);

                    for (int x = -radius; x <= radius; x++) {
                        for (int z = -radius; z <= radius; z++) {
                            if (x * x + z * z < maxRadiusSq) {
                                for (int y = 1; y <= secondHeight + 1; y++) {
                                    this.secondaryPreviewRegion.add(x, y, z);
                                }
                            }
                        }
                    }
                }

                Selection.render(camera, time, matrices, projection, 4);

                Vec3 offset = Vec3.atLowerCornerOf(result.getBlockPos());
                // X and Z follow the hit block while Y is pinned to lockedY, matching the offsets
                // computed above.
                offset = new Vec3(offset.x, this.lockedY, offset.z);

                this.secondaryPreviewRegion.render(camera, offset, matrices, projection, time, 2);
                this.previewRegion.render(camera, offset, matrices, projection, time, 1);
            }
        } else {
            // Stroke branch; cancelling discards all pending changes.
            if (Tool.cancelUsing()) {
                this.reset();
            } else if (!Tool.isMouseDown(1)) {
                CompoundTag sourceInfo = Tool.getSourceInfo(this);
                String countString = NumberFormat.getInstance().format(this.blockRegion.count());
                String historyDescription = AxiomI18n.get("axiom.history_description.flatten_tool", countString);
                RegionHelper.pushBlockRegionChange(this.blockRegion, historyDescription, sourceInfo);

                this.reset();
            } else {
                ClientLevel level = Minecraft.getInstance().level;
                if (level == null) {
                    return;
                }

                Selection.render(camera, time, matrices, projection, 4);

                int radius = this.radius[0];
                int height = this.height[0];

                BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();

                // Set only when update calls back; with no new path points the heights are
                // unchanged and the previous blockRegion is drawn again as is.
                var modified = new BooleanWrapper(false);
                this.toolPatherPoint.update((x, y, z) -> {
                    modified.value = true;

                    this.apply(level, radius, height, mutableBlockPos, x, y, z);
                });

                // Constrain heightmap
                if (modified.value) {
                    // The check works on copies, so the recorded maps keep the raw one-step
                    // proposals and each new frame of the stroke re-checks every column with the
                    // current sharpness.
                    Position2dToIntMap originalHeightsCopy = this.originalHeights.copy();
                    Position2dToIntMap modifiedHeightsCopy = this.modifiedHeights.copy();
                    int errorThreshold = this.sharpness[0];

                    boolean continueConstraining = true;
                    // Repeats passes until one reverts nothing. Each reverted column is removed
                    // from originalHeightsCopy, so every pass either shrinks the map or ends the
                    // loop, and a revert can make a neighbour fail in the next pass.
                    while (continueConstraining) {
                        continueConstraining = originalHeightsCopy.removeIf((x, z, originalHeight) -> {
                            int modifiedHeight = modifiedHeightsCopy.get(x, z);

                            if (originalHeight == modifiedHeight) {
                                return false;
                            }

                            int height1 = modifiedHeightsCopy.get(x + 1, z);
                            int height2 = modifiedHeightsCopy.get(x - 1, z);
                            int height3 = modifiedHeightsCopy.get(x, z + 1);
                            int height4 = modifiedHeightsCopy.get(x, z - 1);

                            int origErr1 = height1 - originalHeight;
                            int origErr2 = height2 - originalHeight;
                            int origErr3 = height3 - originalHeight;
                            int origErr4 = height4 - originalHeight;

                            // Sum of squared differences from the four neighbours' proposed
                            // heights to the original height; modifiedError below does the same
                            // for the proposal.
                            int originalError = origErr1 * origErr1 + origErr2 * origErr2 + origErr3 * origErr3 + origErr4 * origErr4;

                            int modErr1 = height1 - modifiedHeight;
                            int modErr2 = height2 - modifiedHeight;
                            int modErr3 = height3 - modifiedHeight;
                            int modErr4 = height4 - modifiedHeight;

                            int modifiedError = modErr1 * modErr1 + modErr2 * modErr2 + modErr3 * modErr3 + modErr4 * modErr4;

                            // Example: original -3, proposed -2, all neighbours at -3:
                            // originalError 0, modifiedError 4. With sharpness 0 the proposal is
                            // reverted; with sharpness 4 it stays, because 0 + 4 is not less than
                            // 4.
                            if (originalError + errorThreshold < modifiedError) {
                                modifiedHeightsCopy.put(x, z, originalHeight);
                                return true;
                            }

                            return false;
                        });
                    }

                    this.blockRegion.clear();
                    this.removeRegion.clear();

                    // Every written cell must pass the destination mask.
                    MaskElement maskElement = MaskManager.getDestMask();
                    MaskContext maskContext = new MaskContext(level);

                    originalHeightsCopy.forEachEntry((x, z, originalHeight) -> {
                        int modifiedHeight = modifiedHeightsCopy.get(x, z);

                        // Lowering: the surface cell takes the block above it, so non-solid,
                        // non-fluid blocks such as plants shift down one. The first air, solid or
                        // fluid block above ends the shift with air in the last shifted cell; a
                        // mask rejection or 8 steps also end it.
                        if (modifiedHeight < originalHeight) {
                            for (int i = 0; i < 8; i++) {
                                if (!maskElement.test(maskContext.reset(), x, this.flattenY + originalHeight + i, z)) {
                                    break;
                                }

                                // Only the original surface cell goes into the removal overlay.
                                if (i == 0) this.removeRegion.add(x, this.flattenY + originalHeight, z);

                                BlockState aboveState = level.getBlockState(mutableBlockPos.set(x, this.flattenY + originalHeight + i + 1, z));
                                if (aboveState.isAir() || aboveState.isSolid() || !aboveState.getFluidState().isEmpty()) {
                                    this.blockRegion.addBlock(x, this.flattenY + originalHeight + i, z, Blocks.AIR.defaultBlockState());
                                    break;
                                }
                                this.blockRegion.addBlock(x, this.flattenY + originalHeight + i, z, aboveState);
                            }
                        } else if (modifiedHeight > originalHeight) {
                            // Raising: one block goes on top of the surface, copied from the
                            // surface block when it is solid and stone otherwise.
                            if (maskElement.test(maskContext.reset(), x, this.flattenY + modifiedHeight, z)) {
                                BlockState blockState = level.getBlockState(mutableBlockPos.set(x, this.flattenY + modifiedHeight - 1, z));
                                if (!blockState.isSolid()) {
                                    blockState = Blocks.STONE.defaultBlockState();
                                }

                                this.blockRegion.addBlock(x, this.flattenY + modifiedHeight, z, blockState);

                                // New grass on top turns the grass beneath it into dirt, if the
                                // mask allows that cell.
                                if (blockState.getBlock() == Blocks.GRASS_BLOCK) {
                                    if (maskElement.test(maskContext.reset(), x, this.flattenY + modifiedHeight -1, z)) {
                                        this.blockRegion.addBlock(x, this.flattenY + modifiedHeight - 1, z, Blocks.DIRT.defaultBlockState());
                                    }
                                }

                                // Shifts non-solid, non-fluid blocks that stood on the old surface
                                // up one cell, for at most 8 cells, stopping at air, a solid, a
                                // fluid or a mask rejection.
                                for (int i = 0; i < 8; i++) {
                                    if (maskElement.test(maskContext.reset(), x, this.flattenY + modifiedHeight + i + 1, z)) {
                                        BlockState state = level.getBlockState(mutableBlockPos.set(x, this.flattenY + modifiedHeight + i, z));
                                        if (state.isAir() || state.isSolid() || !state.getFluidState().isEmpty()) {
                                            break;
                                        }
                                        this.blockRegion.addBlock(x, this.flattenY + modifiedHeight + i + 1, z, state);
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    });
                }

                // The sine ranges from -1 to 1, so the first factor swings between 0.5 and 1.0 and
                // the second, in opposite phase, between 0.1 and 0.5.
                float opacity = (float) Math.sin(time / 1_000_000f / 50f / 8f);
                this.blockRegion.render(camera, Vec3.ZERO, matrices, projection, 0.75f + opacity * 0.25f, 0.3f - opacity*0.2f);
                this.removeRegion.render(camera, Vec3.ZERO, matrices, projection, time, 8);
            }
        }
    }

    /**
     * Records heights for unrecorded columns around the path point. The square loop reaches
     * radius+1; the (radius+1.5) squared disc adds a one-column ring that only gets a proposed
     * height, while cells within (radius+0.5) squared that pass the source mask also get an
     * original height. Each column is scanned from y+height down to y-height for its first solid
     * block.
     */
    private void apply(ClientLevel level, int radius, int height, BlockPos.MutableBlockPos mutableBlockPos, int x, int y, int z) {
        float maxRadiusSq = (radius + 0.5f) * (radius + 0.5f);
        float expandedMaxRadiusSq = (radius+1.5f) * (radius+1.5f);

        MaskElement sourceMaskElement = MaskManager.getSourceMask();
        MaskContext maskContext = new MaskContext(level);

        for (int xo = -radius-1; xo <= radius+1; xo++) {
            for (int zo = -radius-1; zo <= radius+1; zo++) {
                int radiusSq = xo * xo + zo * zo;
                // Ring columns never get an original height, so later calls rescan them and
                // refresh their proposed height.
                if (radiusSq <= expandedMaxRadiusSq && this.originalHeights.get(x+xo, z+zo) == Integer.MIN_VALUE) {
                    for (int yo = height; ; yo--) {
                        // No solid block in the window: the column gets a proposed height one
                        // below the window and no original height.
                        if (yo < -height) {
                            this.modifiedHeights.put(x+xo, z+zo, y - height - 1 - this.flattenY);
                            break;
                        }
                        mutableBlockPos.set(x + xo, y + yo, z + zo);
                        BlockState block = level.getBlockState(mutableBlockPos);
                        if (block.isSolid()) {
                            if (radiusSq <= maxRadiusSq && sourceMaskElement.test(maskContext.reset(), x + xo, y + yo, z + zo)) {
                                // Example: flattenY 64, a surface at 68 stores original 4 and
                                // proposed 3, a surface at 60 stores -4 and -3, and a surface at
                                // 64 stores 0 and 0, so it never changes.
                                if (y + yo < this.flattenY) {
                                    this.originalHeights.put(x+xo, z+zo, yo + y - this.flattenY);
                                    this.modifiedHeights.put(x+xo, z+zo, yo + y - this.flattenY + 1);
                                } else if (y + yo > this.flattenY) {
                                    this.originalHeights.put(x+xo, z+zo, yo + y - this.flattenY);
                                    this.modifiedHeights.put(x+xo, z+zo, yo + y - this.flattenY - 1);
                                } else {
                                    this.originalHeights.put(x+xo, z+zo, 0);
                                    this.modifiedHeights.put(x+xo, z+zo, 0);
                                }
                            } else {
                                // Ring columns, and columns the source mask rejects, record only
                                // their height, relative to flattenY like the heights stored
                                // above.
                                this.modifiedHeights.put(x+xo, z+zo, yo + y - this.flattenY);
                            }
                            // Only the topmost solid block in the window counts.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void displayImguiOptions() {
        ImGuiHelper.separatorWithText(AxiomI18n.get("axiom.tool.generic.brush"));
        ImGui.sliderInt(AxiomI18n.get("axiom.tool.generic.brush_radius"), this.radius, 1, 32);
        int[] modifiedHeight = new int[]{this.height[0]+1};
        ImGui.sliderInt(AxiomI18n.get("axiom.tool.heightmap.height"), modifiedHeight, 1, 64);
        this.height[0] = modifiedHeight[0]-1;

        ImGuiHelper.separatorWithText(AxiomI18n.get("axiom.tool.flatten"));
        ImGui.sliderInt(AxiomI18n.get("axiom.tool.heightmap.sharpness"), this.sharpness, 0, 16);

        if (this.lockY) {
            if (ImGui.button(AxiomI18n.get("axiom.tool.flatten.unlock_y"))) {
                this.lockY = false;
                // Forces the primary preview to rebuild in the unlocked shape.
                this.lastPreviewRadius = -1;
            }
            ImGui.sameLine();
            ImGui.text(AxiomI18n.get("axiom.tool.flatten.locked_at", this.lockedY));
        } else if (this.pendingLockY) {
            if (ImGui.button(AxiomI18n.get("axiom.tool.flatten.unlock_y"))) {
                this.pendingLockY = false;
            }
            ImGui.sameLine();
            ImGui.textDisabled(AxiomI18n.get("axiom.tool.flatten.right_click_to_lock"));
        } else {
            if (ImGui.button(AxiomI18n.get("axiom.tool.flatten.lock_y"))) {
                this.pendingLockY = true;
            }
        }
    }

    @Override
    public String listenForEsc() {
        if (!this.usingTool) {
            return null;
        }
        return AxiomI18n.get("axiom.widget.cancel");
    }

    @Override
    public String name() {
        return AxiomI18n.get("axiom.tool.flatten");
    }

    @Override
    public void writeSourceInfo(CompoundTag tag, boolean includeSettings) {
        tag.putString("SourceName", "Flatten Tool");
        if (includeSettings) {
            var settings = new CompoundTag();
            this.writeSettings(settings);
            tag.put("SourceSettings", settings);
        }
    }

    @Override
    public void writeSettings(CompoundTag tag) {
        tag.putInt("BrushRadius", this.radius[0]);
        tag.putInt("Height", this.height[0]);
        tag.putInt("Sharpness", this.sharpness[0]);
    }

    @Override
    public void loadSettings(CompoundTag tag) {
        this.radius[0] = NbtGetter.getIntOrDefault(tag, "BrushRadius", 8);
        this.height[0] = NbtGetter.getIntOrDefault(tag, "Height", 63);
        this.sharpness[0] = NbtGetter.getIntOrDefault(tag, "Sharpness", 0);
    }

    @Override
    public char iconChar() {
        return (char) 0xe90e;
    }

}
