// Stand-in for Forge's mod loader: reads META-INF/mods.toml, constructs each mod id's @Mod class, fires registration.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class ModLoader {

    /**
     * Only modId lines are read, by pattern, while Forge parses the whole TOML file.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";

    /**
     * Loads the mods of a jar or class folder; returns each mod id with its constructed instance.
     * A declared mod id with no @Mod class fails the load, as Forge refuses to start then.
     */
    public static Map<String, Object> load(Path modRoot) throws IOException, ReflectiveOperationException {
        if (Files.isDirectory(modRoot)) {
            return loadFrom(modRoot);
        }
        try (FileSystem jar = FileSystems.newFileSystem(modRoot)) {
            return loadFrom(jar.getPath("/"));
        }
    }

    private static Map<String, Object> loadFrom(Path root) throws IOException, ReflectiveOperationException {
        List<String> modIds = new ArrayList<>();
        Matcher matcher = MOD_ID.matcher(Files.readString(root.resolve("META-INF/mods.toml")));
        while (matcher.find()) {
            modIds.add(matcher.group(1));
        }

        Map<String, String> classesById = scan(root);
        List<String> missing = modIds.stream().filter(id -> !classesById.containsKey(id)).toList();
        if (!missing.isEmpty()) {
            throw new IllegalStateException("No @Mod class found for mod id(s) " + missing);
        }

        Map<String, Object> mods = new LinkedHashMap<>();
        List<IEventBus> buses = new ArrayList<>();
        for (String modId : modIds) {
            IEventBus bus = IEventBus.create();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            try {
                Class<?> modClass = Class.forName(classesById.get(modId), true, ModLoader.class.getClassLoader());
                mods.put(modId, modClass.getConstructor().newInstance());
            } finally {
                FMLJavaModLoadingContext.set(null);
            }
            buses.add(bus);
        }
        // Forge fires one RegisterEvent per registry, each naming its registry key; this stub
        // posts a single event per bus once all mods are constructed.
        for (IEventBus bus : buses) {
            bus.post(new RegisterEvent());
        }
        return mods;
    }

    /**
     * Reads the class files without loading them, as Forge's scanner does, and maps each @Mod
     * value to its class name.
     */
    private static Map<String, String> scan(Path root) throws IOException {
        Map<String, String> classesById = new HashMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!file.toString().endsWith(".class")) {
                    continue;
                }
                try (InputStream in = Files.newInputStream(file)) {
                    ClassReader reader = new ClassReader(in);
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            if (!descriptor.equals(MOD_ANNOTATION)) {
                                return null;
                            }
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object value) {
                                    classesById.put((String) value, reader.getClassName().replace('/', '.'));
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
        return classesById;
    }
}
