package com.fenrofen.axiom.tools.stamp;

import com.fenrofen.axiom.tools.Tool;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * Stamps blueprints, saved structures, into the world.
 */
public class StampTool implements Tool {

    public final List<CompoundTag> blueprints = new ArrayList<>();

    public void clearBlueprints() {
        this.blueprints.clear();
    }

}
