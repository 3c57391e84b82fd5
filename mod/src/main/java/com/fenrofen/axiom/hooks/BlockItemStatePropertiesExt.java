/*
 * Lets an object add its own tooltip lines by passing each line to the given consumer.
 */
package com.fenrofen.axiom.hooks;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public interface BlockItemStatePropertiesExt {
    void axiom$addToTooltip(Consumer<Component> consumer);
}
