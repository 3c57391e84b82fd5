// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {

    private EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    @SafeVarargs
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type, T... values) {
        // Repeated serialized names are not checked; Minecraft throws on them.
        return new EnumProperty<>(name, List.of(values.length == 0 ? type.getEnumConstants() : values));
    }

    @Override
    public String getName(T value) {
        return value.getSerializedName();
    }
}
