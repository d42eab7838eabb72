/*
 * Handles gang withdraw <amount>: moves money from the gang bank into the sender's Vault economy
 * account. The bank module must be on, and the sender must be an in-game gang member with the
 * permission and rank 4 or above. The amount must be a number of at least 1 that the bank balance
 * covers. On success the sender and the whole gang are told the formatted amount; a failed deposit
 * sends only the generic error.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Withdraw {
	
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("withdraw")) {
			if(!Settings.enableGangBank) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgModuleGangBankDisabled));
				return true;
			}
			if(args.length < 2) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageWithdraw));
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
			if(!sender.hasPermission("gangsplus.gang.withdraw")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess)); 
				return true;
			}
			Gang g = main.gangManager.getPlayersGang(p);
			if(g.getPlayers().get(p.getUniqueId()).getRank() < 4) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgWithdrawNoAccess)); 
				return true;
			}
			// Starting at 0 only satisfies definite assignment, since every parse failure returns
			// inside the catch.
			double amount = 0;
			try {
				amount = Double.parseDouble(args[1]);
			} catch(NumberFormatException ex) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgWithdrawInvalid));
				return true;
			}
			// Values below 1 are refused, for example "0.5", "0" and "-3". NaN needs its own test
			// because every comparison with NaN is false, so "NaN" would otherwise pass amount <
			// 1.
			if(amount < 1 || Double.isNaN(amount)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgWithdrawInvalid));
				return true;
			}
			// Checks against the in-memory balance; for example, a bank of 100 accepts 100 but
			// refuses 100.01.
			if(g.getBankMoney() < amount) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgWithdrawTooMuch));
				return true;
			}
		
			// The stored and in-memory balances are both lowered once the deposit has succeeded.
			EconomyResponse er = GangsPlugin.econ.depositPlayer(p, amount);
		
			if(er.transactionSuccess()) {
				// The database receives a negative change rather than a new total.
				main.dataManager.updateGangBankMoney(g, -amount);
				g.removeBankMoney(amount);
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgWithdrawWithdrawn.replace("$amount", Utils.formatDoubleString(amount))));
				g.sendMessage(Utils.fixColors(Lang.msgWithdrawWithdrawnInGang.replace("$player", p.getName()).replace("$amount", Utils.formatDoubleString(amount))));
				return true;
			} else {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgError));
				return true;
			}
		}
		return false;
	}
}
