/*
 * Toggles gang-chat spying by adding or removing a player's UUID in main.playersWithSpyEnabled. A
 * sender with the socialspy permission can name an online player as the target, and then both the
 * sender and the target are told. Otherwise the sender toggles their own entry.
 */
package me.galrevan.gangs.commands.gangadmin;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Spy {
    
    /**
     * Returns true once spy or socialspy is handled, and false for other commands or when a
     * non-player sender names no online target, since there is then no player to toggle.
     */
    public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
        if(cmd.getName().equalsIgnoreCase("gangadmin")) {
            if(args[0].equalsIgnoreCase("spy") || args[0].equalsIgnoreCase("socialspy")) {
                String senderName = (sender instanceof Player ? ((Player) sender).getName() : Lang.consoleName);
                if(sender.hasPermission("gangsplus.gangadmin.socialspy")) {
                    Player p = null;
                    // A second argument that matches no online player is not an error: control
                    // falls to the self-toggle branch, so a mistyped name toggles the sender's own
                    // spying.
                    if(args.length >= 2 && Bukkit.getPlayer(args[1]) != null) {
                        p = Bukkit.getPlayer(args[1]);
                        
                        // Membership decides the direction: an absent UUID is added and spying
                        // turns on, a present one is removed and it turns off, so running the
                        // command twice restores the first state.
                        if(main.playersWithSpyEnabled.contains(p.getUniqueId()) == false) {
                            main.playersWithSpyEnabled.add(p.getUniqueId());
                            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminGangChatSpyOn.replace("$player", p.getName())));
                            p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminGangChatSpyOnBy.replace("$player", senderName)));
                        } else {
                            main.playersWithSpyEnabled.remove(p.getUniqueId());
                            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminGangChatSpyOff.replace("$player", p.getName())));
                            p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminGangChatSpyOffBy.replace("$player", senderName)));
                        }
                    } else {
                        if(sender instanceof Player) {
                            p = (Player) sender;
                            if(main.playersWithSpyEnabled.contains(p.getUniqueId()) == false) {
                                main.playersWithSpyEnabled.add(p.getUniqueId());
                                // In the self-toggle case only the sender is told, with the "By"
                                // message naming themselves.
                                p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminGangChatSpyOnBy.replace("$player", senderName)));
                            } else {
                                main.playersWithSpyEnabled.remove(p.getUniqueId());
                                p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminGangChatSpyOffBy.replace("$player", senderName)));
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminGangChatSpyNoAccess));
                }
                return true;
            }
        }
        return false;
    }
}
