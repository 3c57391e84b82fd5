// Stand-in for Minecraft's DataComponentHolder: something that carries data components.
package net.minecraft.core.component;

public interface DataComponentHolder {
    <T> T get(DataComponentType<? extends T> type);
}
