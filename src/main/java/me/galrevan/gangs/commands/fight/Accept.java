/*
 * Handles the "fight accept" subcommand, by which a gang member of rank 4 or above accepts a
 * pending challenge from another gang and starts the fight in a free arena. Checks run in a fixed
 * order, and each failure sends one message and stops. Only after every check passes is any
 * private money withdrawn, the arena started and the pending challenge removed. The member count
 * and stake come from the challenge stored by Challenge.
 */
package me.galrevan.gangs.commands.fight;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Arena;
import me.galrevan.gangs.objects.FightChallenge;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Accept {

/**
 * Returns true whenever the command is "fight" with first argument "accept", even when a check
 * fails; false means the call did not match this subcommand.
 */
public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
    if (cmd.getName().equalsIgnoreCase("fight") && args[0].equalsIgnoreCase("accept")) {
		if (args.length < 2) {
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageFightAccept));
			return true;
	    } 
		else {
			String challengerName;
			
			if (!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			
			final Player p = (Player) sender;
			if (!main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
				return true;
			}
			
			if (!sender.hasPermission("gangsplus.fight.accept")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			final Gang g = main.gangManager.getPlayersGang(p);
			// Members whose rank is below 4 may not accept fights.
			if (g.getPlayers().get(p.getUniqueId()).getRank() < 4) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNoAccess));
				return true;
			}
				
			//Checking gang name
			if (Settings.allowSpacesInGangName && args.length > 2) {
				StringBuilder strb = new StringBuilder(args[1]);
				for (int i = 2; i < args.length; ++i) {
					strb.append(" " + args[i]);
				}
				challengerName = strb.toString();
			} else {
				challengerName = args[1];
			}
			
			if (main.gangManager.getGang(challengerName) == null) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightInvalidGang));
				return true;
			}
			
			final Gang challengerGang = main.gangManager.getGang(challengerName);
			if (main.gangManager.compareGangs(g, challengerGang)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightCannotFightOwnGang));
				return true;
			}
			
			// The challenge must have been sent by the named gang to this gang, since Challenge
			// stores the challenger as the first argument.
			if (!main.fightChallengeManager.isChallenged(challengerGang, g)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotAsked));
				return true;
			}
			
			if (main.fightManager.isGangDuringFight(g)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightAlreadyFighting));
				return true;
			}
			
			if (!main.fightManager.isThereFreeArena()) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNoEmptyArena));
				return true;
			}
			
			final FightChallenge fc = main.fightChallengeManager.getChallenge(challengerGang, g);
			if (main.fightManager.isGangDuringFight(challengerGang)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightEnemyAlreadyFighting));
				return true;
			}
			
			// Both gangs need at least as many online players as the challenge asked for; with a
			// challenge for 3, a gang with 2 online is refused.
			if (g.getOnlinePlayers().size() < fc.getMembers()) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotEnoughMembers));
				return true;
			}
			
			if (challengerGang.getOnlinePlayers().size() < fc.getMembers()) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotEnoughEnemyMembers));
				return true;
			}
			
			if (Settings.enableGangBank && challengerGang.getBankMoney() < fc.getMoney()) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotEnoughEnemyMoney));
				return true;
			}
			
			// Without the gang bank, the accepting player pays the stake from their own balance;
			// the withdrawal follows the checks above, so a refusal never charges them.
			if (!Settings.enableGangBank) {
				if (GangsPlugin.econ.has(p, fc.getMoney())) {
					GangsPlugin.econ.withdrawPlayer(p, fc.getMoney());
					sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightPrivateMoneyPaid.replace("$amount", Utils.formatDoubleString(fc.getMoney()))));
				} else {
					sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotEnoughPrivateMoney));
					return true;
				}
			} 
			
			final Arena a = main.fightManager.getFreeArena();
			a.beginFight(g, challengerGang, fc.getMembers(), fc.getMoney());
			
			// Removing the challenge after the fight begins stops the same challenge from being
			// accepted again.
			main.fightChallengeManager.removeChallenge(challengerGang, g);
			return true;
		}
	}
	return false;	
}

}
