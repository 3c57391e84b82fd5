// Stand-in for Minecraft's Block: its properties, states, and the default rotate and mirror of facing and axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class Block {

    public final Properties properties;
    private final StateDefinition stateDefinition;
    private BlockState defaultState;

    public Block(Properties properties) {
        this.properties = properties;
        this.stateDefinition = new StateDefinition.Builder().add(properties.states).create(this);
        this.defaultState = this.stateDefinition.any();
    }

    public StateDefinition getStateDefinition() {
        return this.stateDefinition;
    }

    public final BlockState defaultBlockState() {
        return this.defaultState;
    }

    /** Liquids have no model: the liquid renderer draws them. */
    public RenderShape getRenderShape(BlockState state) {
        return this.properties.air || this.properties.fluid != null ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    /**
     * Turns every direction value about the vertical axis; a quarter turn swaps the X and Z axes.
     */
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Minecraft's Block leaves the state unchanged here, and only blocks that override rotate
        // turn; this stub turns every block's values.
        for (Property<?> property : state.getProperties()) {
            Object value = state.getValue(property);
            if (value instanceof Direction direction) {
                state = with(state, property, rotation.rotate(direction));
            } else if (value instanceof Direction.Axis axis && axis != Direction.Axis.Y
                    && (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90)) {
                state = with(state, property, axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
            }
        }
        return state;
    }

    /**
     * Flips every direction value across the mirror's plane.
     */
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Likewise, Minecraft's Block returns the state unchanged from mirror.
        Direction.Axis flipped = mirror == Mirror.LEFT_RIGHT ? Direction.Axis.Z : mirror == Mirror.FRONT_BACK ? Direction.Axis.X : null;
        for (Property<?> property : state.getProperties()) {
            if (state.getValue(property) instanceof Direction direction && direction.getAxis() == flipped) {
                state = with(state, property, direction.getOpposite());
            }
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, Object value) {
        return property.getPossibleValues().contains(value) ? state.setValue(property, (T) value) : state;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }

    public static class Properties {

        public boolean collision = true;
        public boolean replaceable;
        public boolean air;
        public FluidState fluid;
        Property<?>[] states = {};

        public static Properties of() {
            return new Properties();
        }

        public Properties noCollission() {
            this.collision = false;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties air() {
            this.air = true;
            return this.noCollission().replaceable();
        }

        public Properties states(Property<?>... states) {
            this.states = states;
            return this;
        }

        public Properties liquid(FluidState fluid) {
            this.fluid = fluid;
            return this.noCollission().replaceable();
        }
    }
}
