// Stand-in for Fabric Loader's Mixin start: a java agent that weaves the named mixin configs into classes as they load.
package net.fabricmc.loader.impl.agent;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public class MixinAgent {

    /**
     * The argument lists the mixin configs, comma-separated.
     */
    public static void premain(String configs, Instrumentation instrumentation) {
        MixinBootstrap.init();
        for (String config : configs.split(",")) {
            Mixins.addConfiguration(config);
        }
        MixinExtrasBootstrap.init();
        AgentMixinService service = (AgentMixinService) MixinService.getService();
        service.phases.accept(MixinEnvironment.Phase.INIT);
        service.phases.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    return service.transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable e) {
                    // The JVM swallows a transformer's exceptions and loads the class unwoven; a
                    // required mixin that fails must stop the game instead, as in the loader.
                    // Straight to the process's stderr: a test runner's captured System.err dies
                    // with it.
                    PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
                    err.println("Mixin failed on " + name);
                    e.printStackTrace(err);
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
