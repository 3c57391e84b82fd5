/*
 * Loads the mods from the code source location of GekolibMod's classes. It checks that the GekoLib
 * item is registered only after that load, and that each entry class is stored under its mod id.
 * The loaded map is static and filled on the first loadProgram call. The run order matters,
 * because the first test must run while nothing is loaded.
 */
package net.mcreator.gekolib;

import java.nio.file.Path;
import java.util.Map;

import net.mcreator.gekolib.init.GekolibModItems;
import net.mcreator.gekolib.item.GekoLibItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.eldevex.generated.libninepatch_OhoIo.Entrypoint_libninepatch;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ForgeModsTest {

    private static Map<String, Object> mods;

    private static Map<String, Object> loadProgram() throws Exception {
        if (mods == null) {
            mods = ModLoader.load(Path.of(GekolibMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        }
        return mods;
    }

    @Test
    @Order(1)
    void gekoLibItemIsRegisteredOnlyOnceTheModLoads() throws Exception {
        // Before loading, the item is not yet registered.
        assertThrows(NullPointerException.class, GekolibModItems.GEKO_LIB::get);

        loadProgram();

        assertInstanceOf(GekoLibItem.class, GekolibModItems.GEKO_LIB.get());
        assertSame(GekolibModItems.GEKO_LIB.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("gekolib", "geko_lib")));
    }

    @Test
    @Order(2)
    void libninepatchIsConstructedForItsModId() throws Exception {
        assertInstanceOf(Entrypoint_libninepatch.class, loadProgram().get("libninepatch"));
        assertInstanceOf(GekolibMod.class, loadProgram().get("gekolib"));
    }
}
