/*
 * Handles /gang demote <player>. A gang member of rank 5 or higher may lower an online member of
 * the same gang by one rank. The target must hold rank 2 to 4, so rank 1 cannot drop further and
 * ranks above 4 cannot be demoted here. The gang and the demoted player are told the new rank name
 * before setPlayerRankInGang stores it.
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

public class Demote {
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("demote")) {
			if(args.length < 2) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageDemote));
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
			
			if(!sender.hasPermission("gangsplus.gang.demote")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			Gang g = main.gangManager.getPlayersGang(p);
			// Only rank 5 and above may demote. For example, a rank 4 member gets
			// msgDemoteNoAccess.
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 5) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDemoteNoAccess));
				return true;
			}
			// Bukkit.getPlayer looks the argument up among online players only, so an offline
			// target gives null and is reported as offline.
			if(Bukkit.getPlayer(args[1]) == null) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDemoteOffline));
				return true;
			} else {
				Player demoted = Bukkit.getPlayer(args[1]);
				// Compares the target's gang with the sender's. The target's entry in g's player
				// map is read only after this check passes.
				if(!main.gangManager.compareGangs(main.gangManager.getPlayersGang(demoted), g)) {
					sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDemoteNotInGang.replace("$player", demoted.getName())));
					return true;
				}
				int oldRank = g.getPlayers().get(demoted.getUniqueId()).getRank();
				
				// Worked cases: rank 3 becomes 2, rank 1 is refused as the lowest, and rank 5 is
				// refused by the next check.
				if(oldRank < 2) {
					sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDemoteLowest));
					return true;
				}
				if(oldRank > 4) {
					sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDemoteLeader));
					return true;
				}
				
				int newRank = oldRank-1;
				// The messages use newRank directly, so sending them before the rank is stored
				// still shows the new rank.
				g.sendMessage(Utils.fixColors(Lang.msgDemoteDemotedInGang.replace("$player", demoted.getName()).replace("$byplayer", p.getName()).replace("$rank", Lang.getRankName(newRank))));
				demoted.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDemoteDemotedBy.replace("$byplayer", p.getName()).replace("$rank", Lang.getRankName(newRank))));
				
				main.gangManager.setPlayerRankInGang(demoted, g, newRank);
			}
			return true;
		}
		return false;
	}
}
