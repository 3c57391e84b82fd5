/*
 * Registers one item, keyed "geko_lib", in Forge's item registry under the "gekolib" namespace via
 * a deferred register.
 */
package net.mcreator.gekolib.init;

import net.mcreator.gekolib.item.GekoLibItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GekolibModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "gekolib");
	/**
	 * The supplier defers creating the GekoLibItem until Forge runs item registration.
	 */
	public static final RegistryObject<Item> GEKO_LIB = REGISTRY.register("geko_lib", () -> new GekoLibItem());
}
