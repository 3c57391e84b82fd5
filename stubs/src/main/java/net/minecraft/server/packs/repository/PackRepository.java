// Stand-in for Minecraft's PackRepository: the packs its sources offer, every one selected.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackResources;

public class PackRepository {

    private final List<RepositorySource> sources = new ArrayList<>();
    private final List<Pack> packs = new ArrayList<>();

    /**
     * What a mod loader's hook into the repository does: one more source asked on each reload.
     */
    public void addSource(RepositorySource source) {
        this.sources.add(source);
    }

    public void reload() {
        this.packs.clear();
        this.sources.forEach(source -> source.loadPacks(this.packs::add));
    }

    public List<PackResources> openAllSelected() {
        return this.packs.stream().map(Pack::open).toList();
    }
}
