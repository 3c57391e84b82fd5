// Stand-in for Minecraft's block state item component: the stored state's property values by name.
package net.minecraft.world.item.component;

import java.util.Map;

public record BlockItemStateProperties(Map<String, String> properties) {
}
