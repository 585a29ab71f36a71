// Stand-in for the loader's ModContainer: one mod's id and the configs it registers.
package net.neoforged.fml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new HashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    /** Loads the config from folder/modid-type.toml, as the loader does when the server starts. */
    public void loadConfig(ModConfig.Type type, Path folder) throws IOException {
        Files.createDirectories(folder);
        configs.get(type).load(folder.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
