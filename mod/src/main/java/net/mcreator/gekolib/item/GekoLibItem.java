/*
 * An item with default properties and no behaviour of its own.
 */
package net.mcreator.gekolib.item;

import net.minecraft.world.item.Item;

public class GekoLibItem extends Item {

    public GekoLibItem() {
        super(new Item.Properties());
    }
}
