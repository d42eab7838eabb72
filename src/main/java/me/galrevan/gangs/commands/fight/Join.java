/*
 * Handles "fight join", which lets a member of a gang that is in a fight enter its arena, but only
 * while that arena has not started. Unlike challenge and accept, this command checks no rank and
 * no argument count.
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

public class Join {

/**
 * Returns true for every matched call, including refusals; false when the command name or first
 * argument differ.
 */
public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
    if (cmd.getName().equalsIgnoreCase("fight") && args[0].equalsIgnoreCase("join")) {

		if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
			return true;
		}
		
		final Player p = (Player) sender;
		if (!main.gangManager.hasGang(p)) {
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
			return true;
		}
		
		if (!sender.hasPermission("gangsplus.fight.join")) {
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
			return true;
		}
		
		final Gang g = main.gangManager.getPlayersGang(p);
		if (!main.fightManager.isGangDuringFight(g)) {
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotFighting));
			return true;
		}

		// The arena is looked up by gang, and once isStarted is true, late joiners are refused.
		final Arena a = main.fightManager.getGangsArena(g);
		if (a.isStarted()) {
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightCannotJoin));
			return true;
		}
			
		a.addPlayer(p);
        return true;
    }
    return false;
}

}
