/*
 * Handles /gang delhome [name]. After the permission check and the homes-module switch, it
 * requires an in-game gang member of rank 4 or higher and an existing home with the given name,
 * then removes that home through Gang.removeHome.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Delhome {
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("delhome")) {
			if(!sender.hasPermission("gangsplus.gang.delhome")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			if(!Settings.enableHomes) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgModuleHomesDisabled));
				return true;
			}
			
			String name;
			
			// With no argument, the home called "home" is targeted, the same default that /gang
			// home uses.
			if(args.length < 2) {
				name = "home";
			} else {
				name = args[1];
			}
			
			if(!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			
			Player p = (Player) sender;
			
			if(!main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
				return true;
			}

			Gang g = main.gangManager.getPlayersGang(p);
			// The rank comes from the sender's own entry in the gang's player map. Ranks below 4
			// may not delete homes.
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 4) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeDelHomeNoAccess));
				return true;
			}
			
			if(!g.hasHome(name)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeInvalid.replace("$home", name)));
				return true;
			}
			
			// This handler sends no confirmation of its own after removeHome.
			g.removeHome(p, name);
			
			return true;
		}
		return false;
	}
}
