// Stand-in for Minecraft's block list: the blocks the program names, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;

public class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Block.Properties.of()));
    public static final Block ANDESITE = register("andesite", new Block(Block.Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Block.Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Block.Properties.of()));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Block.Properties.of()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Block.Properties.of()));
    /**
     * Has no level property, unlike Minecraft's water.
     */
    public static final Block WATER = register("water", new Block(Block.Properties.of().liquid(FluidState.WATER)));
    public static final Block SAND = register("sand", new Block(Block.Properties.of()));
    public static final Block GRAVEL = register("gravel", new Block(Block.Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(Block.Properties.of().states(BlockStateProperties.AXIS)), BlockTags.LOGS);
    /**
     * Has no distance, persistent or waterlogged properties, unlike Minecraft's leaves.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Block.Properties.of()));
    /**
     * Only facing; Minecraft's dispenser also has triggered.
     */
    public static final Block DISPENSER = register("dispenser", new Block(Block.Properties.of().states(BlockStateProperties.FACING)));
    public static final Block SANDSTONE = register("sandstone", new Block(Block.Properties.of()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Block.Properties.of().noCollission().replaceable()));
    public static final Block DANDELION = register("dandelion", new Block(Block.Properties.of().noCollission()));
    public static final Block POPPY = register("poppy", new Block(Block.Properties.of().noCollission()));
    public static final Block BLUE_ORCHID = register("blue_orchid", new Block(Block.Properties.of().noCollission()));
    /**
     * Only facing and shape; Minecraft's stairs also have half and waterlogged.
     */
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(Block.Properties.of().states(HorizontalDirectionalBlock.FACING, StairBlock.SHAPE)));
    public static final Block WHEAT = register("wheat", new CropBlock(Block.Properties.of().noCollission().states(BlockStateProperties.AGE_7)));
    public static final Block FARMLAND = register("farmland", new Block(Block.Properties.of().states(BlockStateProperties.MOISTURE)));
    /**
     * Only facing; Minecraft's furnace also has lit.
     */
    public static final Block FURNACE = register("furnace", new HorizontalDirectionalBlock(Block.Properties.of().states(HorizontalDirectionalBlock.FACING)));
    public static final Block CLAY = register("clay", new Block(Block.Properties.of()));
    public static final Block TALL_GRASS = register("tall_grass", new Block(Block.Properties.of().noCollission().replaceable().states(BlockStateProperties.DOUBLE_BLOCK_HALF)));
    public static final Block BAMBOO_SAPLING = register("bamboo_sapling", new BambooSaplingBlock(Block.Properties.of().noCollission()));
    public static final Block BAMBOO = register("bamboo", new BambooStalkBlock(Block.Properties.of()));
    public static final Block VOID_AIR = register("void_air", new Block(Block.Properties.of().air()));
    public static final Block STRUCTURE_VOID = register("structure_void", new StructureVoidBlock(Block.Properties.of().noCollission().replaceable()));
    /**
     * Only facing; Minecraft's beehive also has a honey level.
     */
    public static final Block BEEHIVE = register("beehive", new HorizontalDirectionalBlock(Block.Properties.of().states(HorizontalDirectionalBlock.FACING)), BlockTags.BEEHIVES);
    public static final Block MUD = register("mud", new Block(Block.Properties.of()));
    public static final Block PACKED_MUD = register("packed_mud", new Block(Block.Properties.of()));

    @SafeVarargs
    private static Block register(String name, Block block, TagKey<Block>... tags) {
        for (TagKey<Block> tag : tags) {
            tag.add(block);
        }
        return Registry.register(BuiltInRegistries.BLOCK, name, block);
    }
}
