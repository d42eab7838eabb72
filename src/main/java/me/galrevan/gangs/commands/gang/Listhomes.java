/*
 * Handles the gang listhomes subcommand: an in-game sender who belongs to a gang, holds the
 * listhomes permission and has rank 2 or above gets one message with a header naming the gang,
 * followed by the gang's home names. It returns false only when the command or first argument does
 * not match, so another handler can try; every other path returns true.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Listhomes {

	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("listhomes")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			Player p = (Player) sender;
			if(!main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
				return true;
			}
			if(!sender.hasPermission("gangsplus.gang.listhomes")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess)); 
				return true;
			}
			Gang g = main.gangManager.getPlayersGang(p);
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 2) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomeHomesNoAccess)); 
				return true;
			}
			if(g.getHomes().size() < 1) {
				p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgHomesNoHomes));
				return true;
			}
			// The header is colored before the names are appended, so home names are sent without
			// color-code translation; each name is followed by a comma and a space.
			StringBuilder strb = new StringBuilder(Utils.fixColors(Lang.prefix + Lang.msgHomes.replace("$gang", g.getName()) + "\n"));
			for(String s : g.getHomes().keySet())
			{
				strb.append(s + ", ");
			}
			sender.sendMessage(strb.toString());
			return true;
		}
		return false;
	}
}
