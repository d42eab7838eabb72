/*
 * Handles /gang friendlyfire by toggling friendly fire on or off for the sender's gang. The sender
 * must be an in-game gang member with the permission and rank 4 or higher, and the global
 * Settings.enableFriendlyFire switch must be on. Each toggle tells the whole gang who changed it
 * and confirms the new state to the sender.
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

public class Friendlyfire {
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("friendlyfire")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			
			Player p = (Player) sender;
			
			if(!main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
				return true;
			}
			
			if(!sender.hasPermission("gangsplus.gang.friendlyfire")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			Gang g = main.gangManager.getPlayersGang(p);
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 4) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFriendlyFireNoAccess));
				return true;
			}
			
			// The rank check runs before this switch, so a low-rank member sees the no-access
			// message even when changes are disabled.
			if(!Settings.enableFriendlyFire) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFriendlyFireCannotChange));
				return true;
			}
			
			// Reads the current state and flips it: friendly fire that is on is turned off, and
			// the reverse.
			if(g.isFriendlyFire()) {
				g.disableFriendlyFire();
				g.sendMessage(Utils.fixColors(Lang.msgFriendlyFireOffInGang.replace("$player", p.getName())));
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFriendlyFireOff));
			} else {
				g.enableFriendlyFire();
				g.sendMessage(Utils.fixColors(Lang.msgFriendlyFireOnInGang.replace("$player", p.getName())));
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFriendlyFireOn));
			}
			
			return true;
		}
		return false;
	}
}
