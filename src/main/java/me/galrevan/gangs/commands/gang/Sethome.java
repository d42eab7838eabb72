/*
 * Handles gang sethome [name]: when homes are enabled, it stores the sender's current location as
 * a named gang home, and without a second argument the name is "home". The sender must be an
 * in-game gang member with the sethome permission and rank 4 or above. They must also stand on a
 * spot LocationUtils.isSafe accepts, use a name the gang does not already have, and be outside the
 * worlds listed in Settings.disableHomesInWorlds.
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

public class Sethome {
	
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("sethome")) {
			// The module switch is checked first, so even console senders get the disabled
			// message.
			if(!Settings.enableHomes) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgModuleHomesDisabled));
				return true;
			}
			// The name is chosen before the sender check, and args[1] is taken as typed.
			String name;
			if(args.length < 2)
				name = "home";
			else
				name = args[1];
			if(!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			Player p = (Player) sender;
			if(!main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
				return true;
			}
			if(!sender.hasPermission("gangsplus.gang.sethome")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess)); 
				return true;
			}
			Gang g = main.gangManager.getPlayersGang(p);
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 4) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeSetHomeNoAccess)); 
				return true;
			}
			if(!LocationUtils.isSafe(p.getLocation())) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeUnsafeSetHome)); 
				return true;
			}
			// An existing home name is refused rather than overwritten.
			if(g.hasHome(name)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeAlreadyExists));
				return true;
			}
			if(Settings.disableHomesInWorlds.contains(p.getWorld().getName())) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeSetHomeBannedWorld));
				return true;
			}
			g.addHome(p, name, p.getLocation());
			return true;
		}
		return false;
	}
}
