/*
 * Makes structure void blocks render as an ordinary model when Axiom is active and the
 * show-structure-void setting is on. Otherwise the block's usual render shape passes through
 * unchanged.
 */
package com.fenrofen.axiom.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.fenrofen.axiom.AxiomClient;
import com.fenrofen.axiom.configuration.Configuration;

import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.StructureVoidBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(StructureVoidBlock.class)
public class MixinStructureVoidBlock {

    @ModifyReturnValue(method = "getRenderShape", at = @At("RETURN"))
    public RenderShape getShape(RenderShape renderShape) {
        // Both conditions are read on every call, so toggling either one changes the result of the
        // next render shape query.
        if (AxiomClient.isAxiomActive() && Configuration.blockAttributes.showStructureVoidBlocks) {
            return RenderShape.MODEL;
        }
        return renderShape;
    }

}
