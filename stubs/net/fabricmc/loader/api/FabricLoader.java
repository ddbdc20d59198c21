// Stand-in for Fabric Loader's FabricLoader: the host (net.minecraft.client.main.Main) plays the loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

public interface FabricLoader {

    static FabricLoader getInstance() {
        return Main.loader();
    }

    /** The game directory's config folder, created when missing. */
    Path getConfigDir();

    /** New instances of the entrypoints under key in every fabric.mod.json on the class path. */
    <T> List<T> getEntrypoints(String key, Class<T> type);
}
