/*
 * Handles "fight leave", which takes a player of a fighting gang out of the arena they are in. The
 * gang must be in a fight and the player must be inside an arena. The arena is then found by
 * player rather than by gang, and it removes the player itself.
 */
package me.galrevan.gangs.commands.fight;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.objects.Arena;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Leave {

/**
 * Returns true for any matched call, including refusals; false when the command name or first
 * argument differ.
 */
public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
    if (cmd.getName().equalsIgnoreCase("fight") && args[0].equalsIgnoreCase("leave")) {
		if (args.length < 1) {
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageFight));
			return true;
	    } 
		else {
			if (!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			
			final Player p = (Player) sender;
			if (!main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
				return true;
			}
			
			if (!sender.hasPermission("gangsplus.fight.leave")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			final Gang g = main.gangManager.getPlayersGang(p);
			
			if (!main.fightManager.isGangDuringFight(g)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotFighting));
				return true;
			}
			
			// A member of a fighting gang who is not inside an arena is refused here, before any
			// arena lookup.
			if (!main.fightManager.isPlayerInsideArena(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotInArena));
				return true;
			}
			
			final Arena a = main.fightManager.getPlayersArena(p);
			a.removePlayerWithTp(p, false);
			return true;
		}
	}
	return false;
	
}

}
