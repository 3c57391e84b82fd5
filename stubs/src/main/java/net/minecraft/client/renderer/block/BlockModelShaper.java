// Stand-in for Minecraft's BlockModelShaper: the model id of a block state.
package net.minecraft.client.renderer.block;

import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockModelShaper {

    /**
     * The block's id with the variant, its properties sorted by name: {@code minecraft:oak_stairs#facing=north,…}.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ResourceLocation stateToModelLocation(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String variant = state.getValues().entrySet().stream()
                .map(entry -> entry.getKey().getName() + "=" + ((Property) entry.getKey()).getName(entry.getValue()))
                .sorted().collect(Collectors.joining(","));
        return new ResourceLocation(id.getNamespace(), id.getPath() + "#" + variant);
    }
}
