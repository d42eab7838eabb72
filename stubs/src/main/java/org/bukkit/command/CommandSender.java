// Stand-in for the game server's API type org.bukkit.command.CommandSender: only the members the plugin calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String node);

    String getName();
}
