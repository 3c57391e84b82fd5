// Stand-in for the mixin-constraints annotation that applies a mixin only from a Minecraft version on.
package com.fenrofen.mixinconstraints.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface IfMinecraftVersion {
    String minVersion();
}
