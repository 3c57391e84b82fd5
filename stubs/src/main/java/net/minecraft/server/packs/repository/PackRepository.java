// Stand-in for Minecraft's PackRepository: every pack its sources offer is selected.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackResources;

public class PackRepository {

    private final List<RepositorySource> sources = new ArrayList<>();

    /** What a mod loader's hook into the repository does. */
    public void addSource(RepositorySource source) {
        this.sources.add(source);
    }

    public List<PackResources> openAllSelected() {
        List<PackResources> resources = new ArrayList<>();
        this.sources.forEach(source -> source.loadPacks(pack -> resources.add(pack.resources().open(pack.id()))));
        return resources;
    }
}
