/*
 * From Minecraft 1.20.4 on, this injects at the start of ItemStack's attribute tooltip method. A
 * stack carrying a block state component hands the tooltip consumer to that component, so the
 * component's lines come before the attribute lines. Stacks without the component are unchanged.
 */
package com.fenrofen.axiom.mixin;

import com.fenrofen.axiom.hooks.BlockItemStatePropertiesExt;
import com.fenrofen.mixinconstraints.annotations.IfMinecraftVersion;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@IfMinecraftVersion(minVersion = "1.20.4")
@Mixin(ItemStack.class)
public abstract class MixinItemStackExtraTooltip implements DataComponentHolder {

    @Inject(method = "addAttributeTooltips", at = @At("HEAD"))
    public void addAttributeTooltips(Consumer<Component> consumer, Player player, CallbackInfo ci) {
        // Because the mixin class implements DataComponentHolder, this get call reads the stack's
        // own components when applied to ItemStack.
        BlockItemStateProperties properties = this.get(DataComponents.BLOCK_STATE);
        // The cast goes through Object because the compiler sees no link between the component
        // type and the hook interface. It throws ClassCastException unless the component class
        // carries that interface at runtime.
        if (properties != null) {
            ((BlockItemStatePropertiesExt)(Object)properties).axiom$addToTooltip(consumer);
        }
    }

}
