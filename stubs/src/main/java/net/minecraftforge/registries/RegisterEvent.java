// Stand-in for Forge's registration event, fired on each mod event bus once the mods are built.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
