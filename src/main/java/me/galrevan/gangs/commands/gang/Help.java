/*
 * Handles /gang help. A sender with gangsplus.gang.help gets the configured help text, and any
 * other sender gets the no-access message. Senders that are not players may use it too.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Help {
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("help")) {
			if(!sender.hasPermission("gangsplus.gang.help")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			// The help text is sent without Lang.prefix, unlike the error messages.
			sender.sendMessage(Utils.fixColors(Lang.msgHelp));
			
			return true;
		}
		return false;
	}
}
