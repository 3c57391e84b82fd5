// Stand-in for Minecraft's BlockStateParser: reads namespace:id[property=value,…] into a block state; no NBT.
package net.minecraft.commands.arguments.blocks;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateParser {

    /**
     * Errors come as IllegalArgumentException, where the game throws CommandSyntaxException, and
     * allowNbt is ignored, so braces are never parsed.
     */
    public static BlockResult parseForBlock(Registry<Block> lookup, String input, boolean allowNbt) {
        int open = input.indexOf('[');
        Block block = lookup.get(new ResourceLocation(open < 0 ? input : input.substring(0, open)));
        if (block == null || open >= 0 && !input.endsWith("]")) {
            throw new IllegalArgumentException("Unknown block or no closing ]: " + input);
        }
        BlockState state = block.defaultBlockState();
        String properties = open < 0 ? "" : input.substring(open + 1, input.length() - 1);
        for (String pair : properties.isEmpty() ? new String[0] : properties.split(",", -1)) {
            String[] nameValue = pair.split("=", -1);
            Property<?> property = nameValue.length == 2 ? block.getStateDefinition().getProperty(nameValue[0]) : null;
            if (property == null) {
                throw new IllegalArgumentException("Unknown property: " + pair);
            }
            state = with(state, property, nameValue[1]);
        }
        return new BlockResult(state);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value).orElseThrow(() -> new IllegalArgumentException("Bad value: " + value)));
    }

    public record BlockResult(BlockState blockState) {
    }
}
