package example;

import java.nio.file.Path;
import java.util.Map;

import net.mcreator.gekolib.GekolibMod;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays the host's part for the program's jar and prints what the mods' own code did.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Path modJar = Path.of(GekolibMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());

        System.out.println("== Forge mods of " + modJar.getFileName());
        Map<String, Object> mods = ModLoader.load(modJar);
        mods.forEach((id, mod) -> System.out.println(id + " constructed: " + mod.getClass().getName()));
        ForgeRegistries.ITEMS.getEntries().forEach((id, item) -> System.out.println(id + " -> " + item.getClass().getSimpleName()));
    }
}
