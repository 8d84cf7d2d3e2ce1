// Stand-in for NeoForge's list of loaded mods: the ids that the start (Launch) found.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {

    static final Set<String> LOADED = new HashSet<>();

    public static ModList get() { return new ModList(); }

    public boolean isLoaded(String modId) { return LOADED.contains(modId); }
}
