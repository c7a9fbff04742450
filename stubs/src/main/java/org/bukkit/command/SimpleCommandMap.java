// Stand-in for the Bukkit API: the server's command map; knownCommands is read by reflection.
package org.bukkit.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {

    protected final Map<String, Command> knownCommands = new LinkedHashMap<>();

    @Override
    public boolean register(String label, String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase() + ":";
        knownCommands.put(prefix + label.toLowerCase(), command);
        boolean registered = knownCommands.putIfAbsent(label.toLowerCase(), command) == null;
        for (String alias : command.getAliases()) {
            knownCommands.put(prefix + alias.toLowerCase(), command);
            knownCommands.putIfAbsent(alias.toLowerCase(), command);
        }
        // Bukkit also calls command.register(this); this stub does not.
        return registered;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0]);
        if (command == null) {
            return false;
        }
        // Exceptions from execute escape unwrapped; Bukkit wraps them in CommandException.
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }
}
