/*
 * Handles /gang deposit <amount>. With the gang bank module on, an in-game gang member with the
 * permission moves money from their economy balance into their gang's bank. The amount is parsed,
 * validated and withdrawn through the Vault economy. Only after a successful withdrawal is it
 * recorded through the data manager and added to the in-memory gang, and messages go to the
 * depositor and the gang.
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

public class Deposit {
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {

		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("deposit")) {
			if(!Settings.enableGangBank) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgModuleGangBankDisabled));
				return true;
			}
			
			if(args.length < 2) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageDeposit));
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
			
			if(!sender.hasPermission("gangsplus.gang.deposit")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}

			Gang g = main.gangManager.getPlayersGang(p);
			
			// Any text Double.parseDouble cannot read, such as "ten", ends here with
			// msgDepositInvalid.
			double amount = 0.00;
			try {
				amount = Double.parseDouble(args[1]);
			} catch(NumberFormatException ex) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDepositInvalid));
				return true;
			}
			
			// Amounts under 1 are refused, so 0.5, 0 and negatives cannot be deposited, while 1
			// and 12.5 pass.
			if(amount < 1) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDepositInvalid));
				return true;
			}
			
			if(!GangsPlugin.econ.has(p, amount)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDepositNotEnough));
				return true;
			}
			
			EconomyResponse er = GangsPlugin.econ.withdrawPlayer(p, amount);
			// The stored bank value and the Gang object get the same amount, and neither changes
			// when the withdrawal fails.
			if(er.transactionSuccess()) {
				main.dataManager.updateGangBankMoney(g, amount);
				g.addBankMoney(amount);
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgDepositDeposited.replace("$amount", Utils.formatDoubleString(amount))));
				g.sendMessage(Utils.fixColors(Lang.msgDepositDepositedInGang.replace("$player", p.getName()).replace("$amount", Utils.formatDoubleString(amount))));
			} else {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgError));
			}
			return true;
		}
		return false;
	}
}
