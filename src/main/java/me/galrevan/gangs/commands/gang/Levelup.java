/*
 * Handles the gang levelup subcommand, where a member of rank 4 or above pays a configured price
 * to raise the gang one level. The price is keyed by the current level in Settings.pricesLevelUp.
 * It comes from the gang bank when enableGangBank is set, and otherwise from the sender's account
 * in GangsPlugin.econ. A cancellable GangLevelUpEvent fires before any money moves. After the
 * level-up, reward commands run for the members who are online.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.events.GangLevelUpEvent;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Levelup {

    public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
        if (cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("levelup")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
                return true;
            }

            Player p = (Player) sender;

            if (!main.gangManager.hasGang(p)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
                return true;
            }

            if (!sender.hasPermission("gangsplus.gang.levelup")) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
                return true;
            }

            Gang g = main.gangManager.getPlayersGang(p);
            // Ranks 4 and above may level up, one rank lower than kicking needs.
            if (g.getPlayers().get(p.getUniqueId()).getRank() < 4) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLevelUpNoAccess));
                return true;
            }

            // For example, with maxGangLevel 5 a level-5 gang stops here, while a level-4 gang may
            // go on.
            if (g.getLevel() >= Settings.maxGangLevel) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLevelUpMaxLvl));
                return true;
            }

            // If the current level has no price entry, that level cannot be bought, even below the
            // maximum.
            if (!Settings.pricesLevelUp.containsKey(g.getLevel())) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLevelUpCannotLevelUp));
                return true;
            }

            // In bank mode the price is compared with the gang's bank balance. The private-money
            // check below runs only when the bank is off, so exactly one balance is checked.
            if (Settings.enableGangBank && Settings.pricesLevelUp.get(g.getLevel()) > g.getBankMoney()) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLevelUpNotEnoughMoney.replace("$amount", Utils.formatDoubleString(Settings.pricesLevelUp.get(g.getLevel())))));
                return true;
            }

            if (!Settings.enableGangBank && !GangsPlugin.econ.has(p, Settings.pricesLevelUp.get(g.getLevel()))) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLevelUpNotEnoughPrivateMoney.replace("$amount", Utils.formatDoubleString(Settings.pricesLevelUp.get(g.getLevel())))));
                return true;
            }

            // The event carries the current level and the one after it. If a listener cancels it,
            // the command stops before payment and sends no reply.
            GangLevelUpEvent gangLevelUpEvent = new GangLevelUpEvent(g, g.getLevel(), g.getLevel()+1);
            Bukkit.getServer().getPluginManager().callEvent(gangLevelUpEvent);
            if (gangLevelUpEvent.isCancelled()) return true;

            // Payment must happen before g.levelUp(), because each price lookup reads getLevel()
            // and would use a different key once the level changes. In bank mode the stored
            // balance is updated with a negative amount, and the in-memory balance is reduced
            // separately.
            if (Settings.enableGangBank) {
                main.dataManager.updateGangBankMoney(g, -Settings.pricesLevelUp.get(g.getLevel()));
                g.removeBankMoney(Settings.pricesLevelUp.get(g.getLevel()));
            }
            else {
                GangsPlugin.econ.withdrawPlayer(p, Settings.pricesLevelUp.get(g.getLevel()));
            }
            g.levelUp();


            if (Settings.broadcastGangLevelUp)
                Utils.broadcast(Lang.msgLevelUpSuccessBroadcast.replace("$gang", g.getName()).replace("$level", String.valueOf(g.getLevel())));

            g.sendMessage(Utils.fixColors(Lang.msgLevelUpSuccessInGang.replace("$level", String.valueOf(g.getLevel()))));


            // give players rewards
            if (Settings.levelUpRewards.containsKey(g.getLevel()-1)) {
                // Rewards are looked up by getLevel()-1, one below the level reported after
                // levelUp. Each listed command runs from the console once per online member, with
                // {PLAYER}, {GANG} and {LEVEL} filled in.
                for (Player rewardedPlayer : g.getOnlinePlayers().keySet()) {
                    for (String command : Settings.levelUpRewards.get(g.getLevel()-1)) {
                        rewardedPlayer.getServer().dispatchCommand(Bukkit.getConsoleSender(),
                                command.replace("{PLAYER}", rewardedPlayer.getName())
                                        .replace("{GANG}", g.getName())
                                        .replace("{LEVEL}", String.valueOf(g.getLevel())));
                    }

                }
            }

            return true;
        }

        return false;
    }

}
