/*
 * Tests how each CustomBlockUpdater chooses a facing or axis when a block is placed: from the
 * clicked face, its opposite, or the player's view, falling back to the nearest direction the
 * block's property allows. place() asks an updater for the placement state of a block and returns
 * the chosen property value read from the resulting vanilla state. The last test checks which
 * property sets each updater accepts.
 */
package com.fenrofen.axiom.custom_blocks.update;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

import org.junit.jupiter.api.Test;

import static net.minecraft.core.Direction.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.AXIS;
import static org.junit.jupiter.api.Assertions.*;

class CustomBlockUpdaterTest {

    /**
     * The player looks north and steeply down: down is the nearest view direction, north the
     * nearest horizontal one.
     */
    private static Object place(CustomBlockUpdater updater, Block block, Direction clickedFace) {
        Player player = new Player();
        // Yaw 180 and pitch 60 give the view described above: north horizontally, and down
        // overall.
        player.setRot(180, 60);
        CustomBlockState placed = updater.getStateForPlacement((CustomBlockState) block.defaultBlockState(), new BlockPlaceContext(player, clickedFace));
        // Logs carry an axis rather than a facing property, so they are read through AXIS.
        Property<?> property = block == Blocks.OAK_LOG ? AXIS : CustomBlockUpdater.findFacingProperty(placed.getProperties());
        return placed.getVanillaState().getValue(property);
    }

    @Test
    void clickedFaceSetsTheFacingOrAxisWhenThePropertyAllowsIt() {
        // A dispenser's facing allows UP, so the clicked face is used as it is, or flipped to DOWN
        // by the opposite updater. Clicking a log's east face gives axis X.
        assertEquals(UP, place(new FacingClickedCustomBlockUpdater(), Blocks.DISPENSER, UP));
        assertEquals(DOWN, place(new FacingClickedOppositeCustomBlockUpdater(), Blocks.DISPENSER, UP));
        assertEquals(Axis.X, place(new AxisCustomBlockUpdater(), Blocks.OAK_LOG, EAST));
    }

    @Test
    void disallowedClickedFaceFallsBackToTheNearestAllowedViewDirection() {
        // A furnace faces only horizontally, so UP is rejected and the nearest horizontal view
        // direction, north, is used instead. The opposite updater gives south.
        assertEquals(NORTH, place(new FacingClickedCustomBlockUpdater(), Blocks.FURNACE, UP));
        assertEquals(SOUTH, place(new FacingClickedOppositeCustomBlockUpdater(), Blocks.FURNACE, UP));
    }

    @Test
    void viewUpdatersTakeTheNearestDirectionThePropertyAllows() {
        // A dispenser allows all six directions, so the steep view picks DOWN. A furnace is
        // limited to horizontal directions and gets NORTH, or SOUTH from the opposite updater. The
        // clicked face is ignored.
        assertEquals(DOWN, place(new FacingCustomBlockUpdater(), Blocks.DISPENSER, EAST));
        assertEquals(NORTH, place(new FacingCustomBlockUpdater(), Blocks.FURNACE, EAST));
        assertEquals(SOUTH, place(new FacingOppositeCustomBlockUpdater(), Blocks.FURNACE, EAST));
    }

    @Test
    void requiredPropertiesAreADirectionFacingOrAnAxis() {
        // Stairs have a direction facing property and logs do not. Logs have an axis instead.
        assertTrue(new FacingCustomBlockUpdater().hasRequiredProperties(Blocks.OAK_STAIRS.defaultBlockState().getProperties()));
        assertFalse(new FacingCustomBlockUpdater().hasRequiredProperties(Blocks.OAK_LOG.defaultBlockState().getProperties()));
        assertTrue(new AxisCustomBlockUpdater().hasRequiredProperties(Blocks.OAK_LOG.defaultBlockState().getProperties()));
    }
}
