/*
 * Handles gang uninvite <player>: a gang member of rank 3 or above withdraws a pending invitation
 * sent to an online player. The argument, in-game, membership, permission, rank and online checks
 * come first, and then the target's UUID must be in the gang's invitation list.
 * gangManager.unInvitePlayer then removes it, and both the sender and the target are told.
 * Returning false leaves an unmatched command for other handlers.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Uninvite {
	
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("uninvite")) {
			if(args.length < 2) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageInvite));
				return true;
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
			if(!sender.hasPermission("gangsplus.gang.uninvite")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess)); 
				return true;
			}
			Gang g = main.gangManager.getPlayersGang(p);
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 3) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteNoAccess)); 
				return true;
			}
			// The target is looked up by name among online players, so an invitation to a player
			// who is offline cannot be cancelled here.
			if(Bukkit.getPlayer(args[1]) == null) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteCancelNotOnline));
				return true;
			}
			Player unInvited = Bukkit.getPlayer(args[1]);
			
			// Membership is tested by UUID, so the invitation collection is keyed on player UUIDs
			// rather than names.
			if(!g.getInvitations().contains(unInvited.getUniqueId())) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteCancelNotInvited.replace("$player", unInvited.getName())));
				return true;
			}
			main.gangManager.unInvitePlayer(unInvited, g);
			
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteCancelled.replace("$player", unInvited.getName())));
			unInvited.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteCancelledBy.replace("$player", p.getName()).replace("$gang", g.getName())));
			return true;
		}
		return false;
	}
}
