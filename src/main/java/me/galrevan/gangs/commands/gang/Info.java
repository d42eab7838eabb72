/*
 * Handles the gang info subcommand, sending a player a multi-line profile of a gang: creation
 * date, level, kill and death figures, an optional fight record, the leader, the members and an
 * optional bank balance. The gang name is read from the remaining arguments, joined with spaces.
 * With no name given, the caller's own gang name is put in its place and the method calls itself.
 * Every path inside the gang info branch returns true, so false means only that the command was
 * not gang info and another handler may take it.
 */
package me.galrevan.gangs.commands.gang;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Info {

    public static boolean execute(CommandSender sender, Command cmd, String label,
                                  String[] args, GangsPlugin main) {
        if (cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("info")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
                return true;
            }
            if (!sender.hasPermission("gangsplus.gang.info")) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
                return true;
            }
            Player p = (Player) sender;
            // With only the subcommand given, a gang member gets their own gang's profile and a
            // player in no gang gets the usage text.
            if (args.length < 2) {
                if (main.gangManager.hasGang(p)) {
                    // Re-run with the player's own gang name as the arguments
                    String[] name = main.gangManager.getPlayersGang(p).getName().split(" ");
                    // The name is split on spaces and placed after the subcommand so the recursive
                    // call rebuilds it the same way, e.g. "Red Wolves" becomes {"info", "Red",
                    // "Wolves"}.
                    String[] newArgs = new String[name.length + 1];
                    newArgs[0] = args[0];
                    for (int i = 0; i < name.length; i++) {
                        newArgs[i + 1] = name[i];
                    }
                    execute(sender, cmd, label, newArgs, main);
                    return true;
                }
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageInfo));
                return true;
            }
            // Arguments after the subcommand are joined back with single spaces so multi-word gang
            // names can be looked up.
            StringBuilder strb = new StringBuilder(args[1]);
            for (int i = 2; i < args.length; i++) {
                strb.append(" " + args[i]);
            }
            String gangName = strb.toString();
            if (main.gangManager.getGang(gangName) == null) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInfoInvalidGang));
                return true;
            }
            Gang g = main.gangManager.getGang(gangName);
            StringBuilder info = new StringBuilder();
            info.append((Utils.fixColors(Lang.msgInfoProfile.replace("$gang", g.getName()))) +
                    "\n");
            // The creation time is read as epoch milliseconds and shown as day.month.year,
            // hour:minute in the JVM's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
            String date = sdf.format(new Date(g.getCreated()));
            info.append(Utils.fixColors(Lang.msgInfoDate.replace("$date", date)) + "\n");
            info.append(Utils.fixColors(Lang.msgInfoLevel.replace("$level", String.valueOf(g.getLevel()))) + "\n");
            info.append(Utils.fixColors(Lang.msgInfoKd.replace("$kills", String.valueOf(g.getKills()))
                    .replace("$deaths", String.valueOf(g.getDeaths()))
                    .replace("$kdr", String.valueOf(g.getKdr()))) + "\n");
            // The won, lost and ratio line is only added when fights are enabled in the settings.
            if (Settings.enableFights) {
                info.append(Utils.fixColors(Lang.msgInfoFights
                        .replace("$won", String.valueOf(g.getWon()))
                        .replace("$lost", String.valueOf(g.getLost()))
                        .replace("$wlr", String.valueOf(g.getWlr()))) + "\n");
            }
            String leader = "";
            StringBuilder members = new StringBuilder();
            // Online names get the configured highlight format only when the viewer is in this
            // gang and showOnlinePlayers is on, or for any gang when showOnlinePlayersInAllGangs
            // is on; otherwise every name is plain.
            if ((Settings.showOnlinePlayers && g.getPlayers().containsKey(p.getUniqueId())) ||
                    Settings.showOnlinePlayersInAllGangs) {
                // The leader's online state is checked by exact name, while members below are
                // checked by UUID.
                if (Bukkit.getPlayerExact(g.getLeadersName()) != null) {
                    leader = Utils.fixColors(Lang.msgInfoLeader.replace("$leader",
                            Settings.onlinePlayerNameFormat
                                    .replace("$player", g.getLeadersName()))) + "\n";
                } else {
                    leader = Utils.fixColors(Lang.msgInfoLeader.replace("$leader",
                            g.getLeadersName())) + "\n";
                }
                // Each member name is followed by ", ", the last one included, so the list text
                // ends with a separator.
                for (UUID id : g.getPlayers().keySet()) {
                    if (Bukkit.getPlayer(id) != null) {
                        members.append(Utils.fixColors(
                                Settings.onlinePlayerNameFormat.replace("$player",
                                        g.getPlayers().get(id).getName())) + ", ");
                    } else {
                        members.append(g.getPlayers().get(id).getName() + ", ");
                    }
                }
            } else {
                leader = Utils.fixColors(Lang.msgInfoLeader.replace("$leader",
                        g.getLeadersName())) + "\n";
                for (UUID id : g.getPlayers().keySet()) {
                    members.append(g.getPlayers().get(id).getName() + ", ");
                }
            }
            info.append(leader);
            info.append(Utils.fixColors(Lang.msgInfoMembers.replace("$members",
                    members.toString())));
            // The balance appears only with the bank enabled, and then to everyone if
            // showGangBalanceToOthers is set, otherwise only to holders of gangsplus.checkbalance
            // or members of the gang.
            if (Settings.enableGangBank && (Settings.showGangBalanceToOthers ||
                    p.hasPermission("gangsplus.checkbalance") ||
                    g.getPlayers().containsKey(p.getUniqueId()))) {
                info.append(Utils.fixColors("\n" + Lang.msgInfoBank.replace("$amount",
                        Utils.formatDoubleString(g.getBankMoney()))));
            }
            // All lines go out as one message; the members line has no trailing newline, which is
            // why the bank line supplies its own leading one.
            sender.sendMessage(info.toString());
            return true;
        }
        return false;
    }

}
