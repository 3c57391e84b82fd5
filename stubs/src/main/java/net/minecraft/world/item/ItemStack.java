// Stand-in for Minecraft's ItemStack: data components and the tooltip built from them.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ItemStack implements DataComponentHolder {

    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public <T> void set(DataComponentType<? super T> type, T value) {
        this.components.put(type, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) this.components.get(type);
    }

    public List<Component> getTooltipLines(Player player) {
        // Starts empty; Minecraft's tooltip list begins with the item's name.
        List<Component> lines = new ArrayList<>();
        this.addAttributeTooltips(lines::add, player);
        return lines;
    }

    private void addAttributeTooltips(Consumer<Component> consumer, Player player) {
        // The stand-in's items carry no attribute modifiers, so they add no lines.
    }
}
