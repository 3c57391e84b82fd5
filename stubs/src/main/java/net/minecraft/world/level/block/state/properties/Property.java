// Stand-in for Minecraft's block state Property: a name and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Minecraft's Property defines equals and hashCode by content, while this stub keeps identity.
 */
public abstract class Property<T extends Comparable<T>> {

    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return this.name;
    }

    public Collection<T> getPossibleValues() {
        return this.values;
    }

    public abstract String getName(T value);

    public Optional<T> getValue(String name) {
        return this.values.stream().filter(value -> getName(value).equals(name)).findFirst();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
