/*
 * Declares an empty Forge mod class registered under the mod id libninepatch.
 */
package org.eldevex.generated.libninepatch_OhoIo;

import net.minecraftforge.fml.common.Mod;

@Mod(value = "libninepatch")
public class Entrypoint_libninepatch {
    
}
