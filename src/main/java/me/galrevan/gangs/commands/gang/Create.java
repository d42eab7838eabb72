/*
 * Handles /gang create. It checks usage and permission, and that the sender is an in-game player
 * with no gang who can afford Settings.priceCreate. It then builds the gang name and validates it.
 * Each failed check sends one prefixed message and stops. The price is withdrawn only after every
 * name check passes, and the gang is created only if that withdrawal succeeds.
 */
package me.galrevan.gangs.commands.gang;

import java.util.regex.Pattern;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.utils.Utils;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Create {
	/**
	 * The pattern is compiled once, when the class loads, from the setting's value at that time,
	 * so a later change to Settings.allowedNameCharacters does not reach it.
	 */
	private static Pattern regex = Pattern.compile(Settings.allowedNameCharacters);
	
	/**
	 * Returns false only when the command is not /gang create. In every other case it returns
	 * true, even after an error message.
	 */
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("create")) {
			if(args.length < 2) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageCreate));
				return true;
			}
			
			if(!sender.hasPermission("gangsplus.gang.create")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
				return true;
			}
			
			if(!(sender instanceof Player)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
				return true;
			}
			
			Player p = (Player) sender;
			
			if(main.gangManager.hasGang(p)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAlreadyInGang));
				return true;
			}
			
			// The balance is checked early so a player who cannot pay is told before name
			// validation. This reserves nothing; the real withdrawal happens further down.
			if(!GangsPlugin.econ.has(p, Settings.priceCreate)) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgCreateNotEnoughCash.replace("$amount", Utils.formatDoubleString(Settings.priceCreate))));
				return true;
			}
			
			String name;
			
			// More than one word after create means a name with spaces. For example, args create,
			// Red, Wolves join to "Red Wolves".
			if(args.length > 2) {
				if(!Settings.allowSpacesInGangName) {
					sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgCreateSpaces));
					return true;
				}
				
				StringBuilder strb = new StringBuilder(args[1]);
				for(int i = 2; i < args.length; i++) {
					strb.append((" " + args[i]));
				}
				name = strb.toString();
			} else {
				name = args[1];
			}
			
			// Length is measured on the joined name, spaces included, so "Red Wolves" counts as
			// 10.
			if(name.length() < Settings.minNameLength || name.length() > Settings.maxNameLength) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgCreateTooShortLongName.replace("$min", String.valueOf(Settings.minNameLength)).replace("$max", String.valueOf(Settings.maxNameLength))));
				return true;
			}
			
			// find() rejects the name if the pattern matches anywhere in it, not only when it
			// matches the whole name.
			if(regex.matcher(name).find()) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgCreateSpecialChars));
				return true;
			}
			
			boolean goodName = true;
			// This is a case-insensitive substring test, so a banned entry "admin" also rejects
			// "TheAdmins".
			for(String bannedName : Settings.bannedNames) {
				if(name.toLowerCase().contains(bannedName.toLowerCase())) {
					goodName = false;
					break;
				}
			}
			if(!goodName) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgCreateBannedName));
				return true;
			}
			
			if(main.gangManager.getGang(name) != null) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgCreateAlreadyExists));
				return true;
			}
			
			// If the withdrawal fails, no gang is created and a generic error is sent.
			final EconomyResponse er = GangsPlugin.econ.withdrawPlayer(p, Settings.priceCreate);
			
			if(er.transactionSuccess()) {
				main.gangManager.createGang(p, name);
				if(Settings.broadcastGangCreate) {
					Utils.broadcast(Lang.msgCreateCreatedBroadcast.replace("$player", p.getName()).replace("$gang", name));
				}
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgCreateCreated.replace("$gang", name)));
			} else {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgError));
			}
			return true;
		}
		return false;
	}
}
