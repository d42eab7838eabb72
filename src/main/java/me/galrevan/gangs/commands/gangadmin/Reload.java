/*
 * Handles the admin reload subcommand: with the reload permission it calls main.reload() and
 * confirms to the sender, otherwise it sends a no-access message. Any other command or subcommand
 * returns false untouched.
 */
package me.galrevan.gangs.commands.gangadmin;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Reload {
    
    public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
        if(cmd.getName().equalsIgnoreCase("gangadmin")) {
            if(args[0].equalsIgnoreCase("reload")) {
                if(sender.hasPermission("gangsplus.gangadmin.reload")) {
                    main.reload();
                    sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminReloadReloaded));
                } else {
                    sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminReloadNoAccess));
                }
                return true;
            }
        }
        return false;
    }
}
