/*
 * Handles gang top: any sender with the gang.top permission, console included, receives
 * leaderboards fetched through dataManager callbacks. The KDR list is always requested, and the
 * fights list is requested before it only when Settings.enableFights is set. Each callback joins
 * its entries one per line under a colored heading and sends them as a single message.
 */
package me.galrevan.gangs.commands.gang;

import java.util.List;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.database.Callback;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Top {
	
	public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
		if(cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("top")) {
			if(!sender.hasPermission("gangsplus.gang.top")) {
				sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess)); 
				return true;
			}
			if(Settings.enableFights) {
				// Each request hands its list to its own onSuccess, so with fights enabled the
				// sender gets two separate messages; the entries themselves are not
				// color-translated.
				main.dataManager.topTenGangsFights(new Callback<List<String>>() {
					public void onSuccess(List<String> value) {
						String topFights = "";
						for(String s : value) {
							topFights += s + "\n";
						}
						sender.sendMessage(Utils.fixColors(Lang.msgTopFights) + "\n" + topFights);
					}
					public void onFailure(List<String> value) {
					}
				});
			}
			main.dataManager.topTenGangsKdr(new Callback<List<String>>() {
				public void onSuccess(List<String> value) {
					String topKdr = "";
					for(String s : value) {
						topKdr += s + "\n";
					}
					sender.sendMessage(Utils.fixColors(Lang.msgTopKdr) + "\n" + topKdr);
				}
				public void onFailure(List<String> value) {
				}
			});
			return true;
		}
		return false;
	}
}
