/*
 * Handles gang promote <player>: a member of rank 5 or above raises an online gangmate's rank by
 * one. Checks run in this order: argument count, in-game sender, gang membership, permission,
 * sender rank, target online, same gang, and target below rank 5. The first check that fails sends
 * its message and stops. Promoting a rank 4 member to 5 hands over the top rank and drops the
 * sender to 4.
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

public class Promote {
	
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("promote")) {
			if(args.length < 2) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usagePromote));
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
			if(!sender.hasPermission("gangsplus.gang.promote")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess)); 
				return true;
			}
			Gang g = main.gangManager.getPlayersGang(p);
			// Only rank 5 and above may promote, and 5 is also the highest rank a target can
			// reach, so a target of rank 5 or more is turned away below.
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 5) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgPromoteNoAccess)); 
				return true;
			}
			if(Bukkit.getPlayer(args[1]) == null) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgPromoteOffline));
				return true;
			}
			Player promoted = Bukkit.getPlayer(args[1]);
			if(!main.gangManager.compareGangs(main.gangManager.getPlayersGang(promoted), g)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgPromoteNotInGang.replace("$player", promoted.getName())));
				return true;
			}
			int oldRank = g.getPlayers().get(promoted.getUniqueId()).getRank();
			if(oldRank > 4) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgPromoteHighest));
				return true;
			}
			int newRank = oldRank + 1;
			
			// Both announcements go out before the rank is stored and use the new rank's name; for
			// example, a rank 2 target is announced as rank 3.
			g.sendMessage(Utils.fixColors(Lang.msgPromotePromotedInGang.replace("$player", promoted.getName()).replace("$byplayer", p.getName()).replace("$rank", Lang.getRankName(newRank))));	
			promoted.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgPromotePromotedBy.replace("$byplayer", p.getName()).replace("$rank", Lang.getRankName(newRank))));
			
			// With oldRank 4 the target becomes 5 and the sender is set to 4, so the sender loses
			// promote rights afterwards.
			if(oldRank < 4) {
				main.gangManager.setPlayerRankInGang(promoted, g, newRank);
			} else {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgPromoteDemotedLeader));
				main.gangManager.setPlayerRankInGang(promoted, g, newRank);
				main.gangManager.setPlayerRankInGang(p, g, 4);
			}
			return true;
		}
		return false;
	}
}
