/*
 * Handles /gang disband. An in-game gang member with the permission and rank 5 or higher deletes
 * their gang, unless the fight manager reports the gang in a fight. If broadcasting is enabled, a
 * broadcast goes out before the deletion, and then the sender gets a confirmation.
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

public class Disband {
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("disband")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			
			Player p = (Player) sender;
			
			if(!main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
				return true;
			}
			
			if(!sender.hasPermission("gangsplus.gang.disband")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			// The gang is looked up here for the rank test and again below. Ranks under 5 are
			// refused.
			if(main.gangManager.getPlayersGang(p).getPlayers().get(p.getUniqueId()).getRank() < 5) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDisbandNoAccess));
				return true;
			}
			
			Gang g = main.gangManager.getPlayersGang(p);
			
			// A gang in a fight cannot be disbanded, so this is checked before any broadcast or
			// deletion.
			if(main.fightManager.isGangDuringFight(g)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDisbandCannotDisbandDuringFight));
				return true;
			}
			
			// The broadcast reads g.getName() before deleteGang runs.
			if(Settings.broadcastGangDisband) {
				Utils.broadcast(Lang.msgDisbandDisbandedBroadcast.replace("$gang", g.getName()).replace("$player", p.getName()));
			}
			main.gangManager.deleteGang(g);
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDisbandDisbanded));
			return true;
		}
		return false;
	}
}
