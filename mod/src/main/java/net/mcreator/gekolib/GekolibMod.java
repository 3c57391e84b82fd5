/*
 * Forge mod for the gekolib id; constructing it registers the item registry on the mod event bus.
 */
package net.mcreator.gekolib;

import net.mcreator.gekolib.init.GekolibModItems;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("gekolib")
public class GekolibMod {

    public GekolibMod() {
        GekolibModItems.REGISTRY.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
