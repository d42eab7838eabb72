/*
 * Handles /gang home [name]. An in-game gang member with the permission and rank 2 or higher is
 * teleported to one of the gang's named homes, "home" by default. The stored location must pass
 * LocationUtils.isSafe; otherwise only msgHomeUnsafe is sent and the player is not moved.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.LocationUtils;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Home {
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("home")) {
			if(!Settings.enableHomes) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgModuleHomesDisabled));
				return true;
			}
			
			String name;
			
			// For example, "/gang home" targets "home" and "/gang home base" targets "base". Any
			// words after the name are ignored.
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
			
			if(!sender.hasPermission("gangsplus.gang.home")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			Gang g = main.gangManager.getPlayersGang(p);
			// Rank 1 members are refused; rank 2 and above may use homes.
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 2) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeNoAccess));
				return true;
			}
			
			if(!g.hasHome(name)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeInvalid.replace("$home", name)));
				return true;
			}
			
			// The same map entry is looked up twice, once for the safety test and once for the
			// teleport.
			if(!LocationUtils.isSafe(g.getHomes().get(name))) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeUnsafe));
			} else {
				p.teleport(g.getHomes().get(name));
			}
			
			return true;
		}
		return false;
	}
}
