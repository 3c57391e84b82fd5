/*
 * Adds tooltip output to the item component that stores block state properties as name-to-value
 * strings. Each pair is written to the given consumer.
 */
package com.fenrofen.axiom.mixin;

import com.fenrofen.axiom.hooks.BlockItemStatePropertiesExt;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.BlockItemStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BlockItemStateProperties.class)
public abstract class MixinBlockItemStateProperties implements BlockItemStatePropertiesExt {

    /**
     * Mixin binds this to the record's own properties accessor, so the tooltip reads the
     * component's stored map.
     */
    @Shadow
    public abstract Map<String, String> properties();

    /**
     * One grey line per stored property, such as "facing: north".
     */
    @Override
    public void axiom$addToTooltip(Consumer<Component> consumer) {
        this.properties().forEach((name, value) -> consumer.accept(Component.literal(name + ": " + value).withStyle(ChatFormatting.GRAY)));
    }

}
