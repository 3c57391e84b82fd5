// Stand-in for Minecraft's BlockState: one block with one value per property, shared per combination.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {

    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition definition;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() {
        return this.block;
    }

    public Collection<Property<?>> getProperties() {
        return this.values.keySet();
    }

    public boolean hasProperty(Property<?> property) {
        return this.values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return (T) this.values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(this.values);
        changed.put(property, value);
        return this.definition.statesByValues.get(changed);
    }

    public <T extends Comparable<T>, V extends T> BlockState trySetValue(Property<T> property, V value) {
        return this.hasProperty(property) ? this.setValue(property, value) : this;
    }

    public BlockState rotate(Rotation rotation) {
        return this.block.rotate(this, rotation);
    }

    public BlockState mirror(Mirror mirror) {
        return this.block.mirror(this, mirror);
    }

    public boolean is(Block block) {
        return this.block == block;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(this.block);
    }

    public boolean isAir() {
        return this.block.properties.air;
    }

    public boolean blocksMotion() {
        return this.block.properties.collision;
    }

    public boolean isSolid() {
        return this.block.properties.collision;
    }

    public boolean canBeReplaced() {
        return this.block.properties.replaceable;
    }

    public FluidState getFluidState() {
        if (this.block.properties.fluid != null) {
            return this.block.properties.fluid;
        }
        return this.hasProperty(BlockStateProperties.WATERLOGGED) && this.getValue(BlockStateProperties.WATERLOGGED)
                ? FluidState.WATER : FluidState.EMPTY;
    }

    public RenderShape getRenderShape() {
        return this.block.getRenderShape(this);
    }

    public int getLightEmission() {
        // Always 0; Minecraft reads it from the block's properties.
        return 0;
    }

    /** No block here is drawn shifted from its position. */
    public Vec3 getOffset(BlockGetter level, BlockPos pos) {
        // Minecraft shifts flowers and short grass sideways by a hash of the position.
        return Vec3.ZERO;
    }

    /** A full block for blocks with collision, nothing for the others. */
    public VoxelShape getVisualShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.blocksMotion() ? Shapes.block() : Shapes.empty();
    }

    public long getSeed(BlockPos pos) {
        // Stops after the xor; Minecraft's seed also squares and scales this value and shifts it
        // right by 16.
        return pos.getX() * 3129871L ^ pos.getZ() * 116129781L ^ pos.getY();
    }

    @Override
    public String toString() {
        // Starts with the bare id, where Minecraft's state prints its block as Block{id}.
        String id = BuiltInRegistries.BLOCK.getKey(this.block).toString();
        if (this.values.isEmpty()) {
            return id;
        }
        return id + this.values.entrySet().stream().map(entry -> entry.getKey().getName() + "=" + name(entry.getKey(), entry.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
