// Stand-in for the Bukkit API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import org.bukkit.configuration.file.YamlConfiguration;

public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public static PluginDescriptionFile read(String yaml) {
        YamlConfiguration config = new YamlConfiguration();
        config.loadFromString(yaml);
        // Missing name, version or main keys give null here, where Bukkit throws
        // InvalidDescriptionException.
        return new PluginDescriptionFile(config.getString("name"), config.getString("version"), config.getString("main"));
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }
}
