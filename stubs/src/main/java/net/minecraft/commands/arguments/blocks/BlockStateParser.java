// Stand-in for Minecraft's BlockStateParser: reads namespace:id[property=value,…] into a block state.
package net.minecraft.commands.arguments.blocks;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateParser {

    /**
     * Unknown blocks, unknown properties, bad values and text past the closing bracket fail. No NBT is read.
     */
    public static BlockResult parseForBlock(HolderLookup<Block> lookup, String input, boolean allowNbt) {
        int open = input.indexOf('[');
        String id = open < 0 ? input : input.substring(0, open);
        Block block = lookup.get(new ResourceLocation(id)).orElseThrow(() -> new IllegalArgumentException("Unknown block type " + id));
        BlockState state = block.defaultBlockState();
        if (open >= 0) {
            if (!input.endsWith("]")) {
                throw new IllegalArgumentException("Expected ] at the end of " + input);
            }
            String properties = input.substring(open + 1, input.length() - 1);
            for (String pair : properties.isEmpty() ? new String[0] : properties.split(",", -1)) {
                String[] nameValue = pair.split("=", -1);
                Property<?> property = nameValue.length == 2 ? block.getStateDefinition().getProperty(nameValue[0]) : null;
                if (property == null) {
                    throw new IllegalArgumentException("Unknown property " + pair + " of " + id);
                }
                state = with(state, property, nameValue[1]);
            }
        }
        return new BlockResult(state);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value)
                .orElseThrow(() -> new IllegalArgumentException("Invalid value " + value + " for " + property)));
    }

    public record BlockResult(BlockState blockState) {
    }
}
