/*
 * Handles the gang invite subcommand, which lets a gang member of high enough rank invite an
 * online player who is in no gang and has not already been invited. Checks run in a fixed order:
 * argument count, in-game sender, gang membership, permission, rank, gang capacity, then the
 * target's state. The first check that fails sends its message and returns true. On success the
 * invitation is recorded through the gang manager and both players are told.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Invite {

    public static boolean execute(CommandSender sender, Command cmd, String label,
                                  String[] args, GangsPlugin main) {
        if (cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("invite")) {
            if (args.length < 2) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageInvite));
                return true;
            }
            if (!(sender instanceof Player)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
                return true;
            }
            Player p = (Player) sender;
            if (!main.gangManager.hasGang(p)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
                return true;
            }
            if (!sender.hasPermission("gangsplus.gang.invite")) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
                return true;
            }
            Gang g = main.gangManager.getPlayersGang(p);
            // Members whose rank is below 3 cannot invite; rank 3 and above can.
            if (g.getPlayers().get(p.getUniqueId()).getRank() < 3) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteNoAccess));
                return true;
            }
            // With custom limits the cap comes from the per-level map, and a level missing from
            // the map sets no cap. Otherwise the default applies: e.g. defaultMaxMembers 10 and 10
            // current members means the gang is full.
            if ((Settings.useCustomMaxMembers && Settings.maxMembers.containsKey(g.getLevel())
                    && g.getPlayers().size() >= Settings.maxMembers.get(g.getLevel())) ||
                    (!Settings.useCustomMaxMembers && g.getPlayers().size() >= Settings.defaultMaxMembers)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteFull));
                return true;
            }
            // The target is looked up by name among online players, so offline players cannot be
            // invited.
            if (Bukkit.getPlayer(args[1]) == null) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteNotOnline));
                return true;
            } else {
                Player invited = Bukkit.getPlayer(args[1]);
                // A player who is already in any gang is refused by name before the invitation
                // list is checked.
                if (main.gangManager.hasGang(invited)) {
                    sender.sendMessage(Utils.fixColors(Lang.prefix +
                            Lang.msgInviteAlreadyInGang.replace("$player", invited.getName())));
                    return true;
                }
                // A repeat invite to the same UUID is refused rather than recorded twice.
                if (g.getInvitations().contains(invited.getUniqueId())) {
                    sender.sendMessage(Utils.fixColors(Lang.prefix +
                            Lang.msgInviteAlreadyInvited.replace("$player", invited.getName())));
                    return true;
                }
                main.gangManager.invitePlayer(invited, g);
                sender.sendMessage(Utils.fixColors(Lang.prefix +
                        Lang.msgInviteInvited.replace("$player", invited.getName())));
                invited.sendMessage(Utils.fixColors(Lang.prefix +
                        Lang.msgInviteInvitedBy.replace("$player", p.getName()).
                                replace("$gang", g.getName())));
                return true;
            }
        }
        return false;
    }

}
