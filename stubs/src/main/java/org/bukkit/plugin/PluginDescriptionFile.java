// Stand-in for the Bukkit API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<String> softDepend;

    public PluginDescriptionFile(String name, String version, String main) {
        this(name, version, main, List.of());
    }

    private PluginDescriptionFile(String name, String version, String main, List<String> softDepend) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.softDepend = softDepend;
    }

    public static PluginDescriptionFile read(String yaml) {
        YamlConfiguration config = new YamlConfiguration();
        config.loadFromString(yaml);
        return new PluginDescriptionFile(config.getString("name"), config.getString("version"), config.getString("main"), config.getStringList("softdepend"));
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

    public List<String> getSoftDepend() {
        return softDepend;
    }
}
