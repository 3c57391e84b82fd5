// Stand-in for Minecraft's StateDefinition: every combination of a block's property values, one state each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition {

    private final List<Property<?>> properties;
    private final List<BlockState> states = new ArrayList<>();
    final Map<Map<Property<?>, Comparable<?>>, BlockState> statesByValues = new HashMap<>();

    private StateDefinition(Block block, List<Property<?>> properties) {
        this.properties = properties;
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        // Properties combine in the order they were added, while Minecraft sorts them by name
        // first, which decides the order of states and so which state any returns.
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combination : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(combination);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            BlockState state = new BlockState(block, values, this);
            this.states.add(state);
            this.statesByValues.put(values, state);
        }
    }

    public BlockState any() {
        return this.states.get(0);
    }

    public List<BlockState> getPossibleStates() {
        return this.states;
    }

    public Property<?> getProperty(String name) {
        return this.properties.stream().filter(property -> property.getName().equals(name)).findFirst().orElse(null);
    }

    public static class Builder {

        private final List<Property<?>> properties = new ArrayList<>();

        /**
         * Minecraft rejects a property whose name is already added; this stub has no such check.
         */
        public Builder add(Property<?>... properties) {
            this.properties.addAll(List.of(properties));
            return this;
        }

        public StateDefinition create(Block block) {
            return new StateDefinition(block, this.properties);
        }
    }
}
