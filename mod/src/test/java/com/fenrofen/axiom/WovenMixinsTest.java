/*
 * Calls the vanilla methods that the mixins change and checks the changed results: how stairs
 * mirror, the render shape of a structure void, and the tooltip of an item that stores block-state
 * properties. The cleanup rejoins and turns the structure-void display setting off again, because
 * both are static.
 */
package com.fenrofen.axiom;

import com.fenrofen.axiom.configuration.Configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static net.minecraft.core.Direction.*;
import static net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING;
import static net.minecraft.world.level.block.StairBlock.SHAPE;
import static net.minecraft.world.level.block.state.properties.StairsShape.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Calls the Minecraft methods the mixins are woven into.
 */
class WovenMixinsTest {

    @AfterEach
    void reset() {
        Game.reset();
        Configuration.blockAttributes.showStructureVoidBlocks = false;
    }

    @Test
    void stairMirrorTurnsOnlyFacingAcrossTheMirrorAndAlwaysSwapsCorners() {
        // Default oak stairs face north. INNER_LEFT gives the corner something to swap.
        BlockState north = Blocks.OAK_STAIRS.defaultBlockState().setValue(SHAPE, INNER_LEFT);
        BlockState east = north.setValue(FACING, EAST).setValue(SHAPE, OUTER_RIGHT);

        // LEFT_RIGHT flips north and south, so this stair faces south and INNER_LEFT becomes
        // INNER_RIGHT.
        assertEquals(north.setValue(FACING, SOUTH).setValue(SHAPE, INNER_RIGHT), north.mirror(Mirror.LEFT_RIGHT));
        // An east-facing stair lies along the LEFT_RIGHT mirror, so its facing is kept while
        // OUTER_RIGHT still becomes OUTER_LEFT.
        assertEquals(east.setValue(SHAPE, OUTER_LEFT), east.mirror(Mirror.LEFT_RIGHT));
        assertEquals(east.setValue(FACING, WEST).setValue(SHAPE, OUTER_LEFT), east.mirror(Mirror.FRONT_BACK));
        // Mirror.NONE returns the very same state instance.
        assertSame(north, north.mirror(Mirror.NONE));
    }

    @Test
    void structureVoidRendersAsAModelOnlyWhileActiveAndShown() {
        BlockState structureVoid = Blocks.STRUCTURE_VOID.defaultBlockState();
        Configuration.blockAttributes.showStructureVoidBlocks = true;
        // The setting is on, but no one has joined, so Axiom is inactive and the block stays
        // invisible.
        assertEquals(RenderShape.INVISIBLE, structureVoid.getRenderShape());

        Game.join(true);
        // Once an operator joins, the same state renders as a model. Turning the setting off
        // afterwards makes it invisible again.
        assertEquals(RenderShape.MODEL, structureVoid.getRenderShape());

        Configuration.blockAttributes.showStructureVoidBlocks = false;
        assertEquals(RenderShape.INVISIBLE, structureVoid.getRenderShape());
    }

    @Test
    void tooltipOfABlockStateItemListsTheStoredProperties() {
        ItemStack stack = new ItemStack();
        // A stack with no stored properties yields no tooltip lines.
        assertEquals(List.of(), stack.getTooltipLines(new Player()));

        // A LinkedHashMap keeps insertion order, which the expected tooltip order relies on. Each
        // line reads "key: value".
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("facing", "north");
        properties.put("half", "upper");
        stack.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(properties));
        assertEquals(List.of("facing: north", "half: upper"), stack.getTooltipLines(new Player()).stream().map(Component::getString).toList());
    }
}
