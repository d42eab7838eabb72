// Stand-in for the game server's API type org.bukkit.command.CommandExecutor: only the members the plugin calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
