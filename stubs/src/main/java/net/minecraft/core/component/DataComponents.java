// Stand-in for Minecraft's data component kinds.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BlockItemStateProperties;

public class DataComponents {
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = new DataComponentType<>();
}
