/*
 * Handles "fight challenge <members> <money> <gang...>", by which a gang member of rank 4 or above
 * offers a fight to another gang. Checks run in order, and each failure sends a message and stops.
 * Members and money are parsed only after the gang-name and pending-challenge checks, so a bad
 * number is reported only for a valid target. When all checks pass, the private stake is withdrawn
 * if the gang bank is off, the challenge is stored for Accept to find, and both gangs and the
 * sender are told.
 */
package me.galrevan.gangs.commands.fight;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Challenge {

/**
 * Returns true whenever this subcommand matches, including on refusals; false when the command or
 * first argument differ.
 */
public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
    if (cmd.getName().equalsIgnoreCase("fight") && args[0].equalsIgnoreCase("challenge")) {
		if (args.length < 4) {
			sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageFightChallenge));
			return true;
	    } 
		else {
			int members;
			double money;
			String challengedName;
			
			if (!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			
			final Player p = (Player) sender;
			if (!main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
				return true;
			}
			
			if (!sender.hasPermission("gangsplus.fight.challenge")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}

			final Gang g = main.gangManager.getPlayersGang(p);
			if (g.getPlayers().get(p.getUniqueId()).getRank() < 4) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNoAccess));
				return true;
			}
			
			//Checking gang name
			if (Settings.allowSpacesInGangName && args.length > 4) {
				StringBuilder strb = new StringBuilder(args[3]);
				for (int i = 4; i < args.length; ++i) {
					strb.append(" " + args[i]);
				}
				challengedName = strb.toString();
			} else {
				challengedName = args[3];
			}
			
			if (main.gangManager.getGang(challengedName) == null) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightInvalidGang));
				return true;
			}
			
			final Gang challengedGang = main.gangManager.getGang(challengedName);
			if (main.gangManager.compareGangs(g, challengedGang)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightCannotFightOwnGang));
				return true;
			}
			
			// If the target gang has already challenged this one, the sender is told so instead of
			// a second, opposite challenge being stored.
			if (main.fightChallengeManager.isChallenged(challengedGang, g)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightAskedByGang.replace("$gang", challengedGang.getName())));
				return true;
			}
			
			// Only one pending challenge from this gang to the same target is allowed.
			if (main.fightChallengeManager.isChallenged(g, challengedGang)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightAlreadyAsked));
				return true;
			}
			
			//Checking amount of members and money params
			try {
				members = Integer.parseInt(args[1]);
				money = Double.parseDouble(args[2]);
			} catch (NumberFormatException e) { 
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightInvalidAmount));
				return true;
			}
			
			// Both bounds are inclusive: with limits 2 and 5, members 2 and 5 pass, while 1 and 6
			// fail.
			if (members < Settings.minFightMembersAmount || members > Settings.maxFightMembersAmount) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightInvalidMembers.replace("$min", String.valueOf(Settings.minFightMembersAmount)).replace("$max", String.valueOf(Settings.maxFightMembersAmount))));
				return true;
			}
			
			if (money < Settings.minFightMoneyAmount || money > Settings.maxFightMoneyAmount) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightInvalidMoney.replace("$min", String.valueOf(Settings.minFightMoneyAmount)).replace("$max", String.valueOf(Settings.maxFightMoneyAmount))));
				return true;
			}
			
			// Only the challenging gang's own online count is checked here; the target's count is
			// checked on accept.
			if (members > g.getOnlinePlayers().size()) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotEnoughMembers));
				return true;
			}
			
			// With the gang bank on, the stake is only compared with the bank balance and is not
			// withdrawn here.
			if (Settings.enableGangBank && money > g.getBankMoney()) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotEnoughMoney));
				return true;
			}
			
			if (!Settings.enableGangBank) {
				if (GangsPlugin.econ.has(p, money)) {
					GangsPlugin.econ.withdrawPlayer(p, money);
					sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightPrivateMoneyPaid.replace("$amount", Utils.formatDoubleString(money))));
				} else {
					sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightNotEnoughPrivateMoney));
					return true;
				}
			} 
			
			main.fightChallengeManager.addChallenge(g, challengedGang, members, money);
			challengedGang.sendMessage(Utils.fixColors(Lang.msgFightAskedByInGang.replace("$gang", g.getName()).replace("$members", String.valueOf(members)).replace("$money", Utils.formatDoubleString(money))));
			g.sendMessage(Utils.fixColors(Lang.msgFightAskedInGang.replace("$gang", challengedGang.getName()).replace("$members", String.valueOf(members)).replace("$money", Utils.formatDoubleString(money))));
			p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgFightAsked.replace("$gang", challengedGang.getName())));
			return true;
		}
	}
	return false;	

}
}
