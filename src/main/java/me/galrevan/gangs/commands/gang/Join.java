/*
 * Lets a player accept an invitation by naming the gang; if the player is invited and the gang has
 * room, they are added to it. The code tests no command or subcommand name, and it returns false
 * only when fewer than two arguments are given. Checks run in order: sender type, permission, not
 * already in a gang, gang exists, invitation present, capacity. After that come the announcements
 * and the membership change.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Join {

    public static boolean execute(CommandSender sender, Command cmd, String label, String[] args,
                                  GangsPlugin main) {
        if (args.length < 2) {
            return false;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
            return true;
        }
        if (!sender.hasPermission("gangsplus.gang.join")) {
            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
            return true;
        }
        Player p = (Player) sender;
        if (main.gangManager.hasGang(p)) {
            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAlreadyInGang));
            return true;
        }
        String name;
        // Words after the gang name are joined only when spaces in names are allowed; otherwise
        // only args[1] is used and the rest are ignored.
        if (Settings.allowSpacesInGangName && args.length > 2) {
            StringBuilder strb = new StringBuilder(args[1]);
            for (int i = 2; i < args.length; i++) {
                strb.append(" " + args[i]);
            }
            name = strb.toString();
        } else {
            name = args[1];
        }
        if (main.gangManager.getGang(name) == null) {
            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteInvalidGang));
            return true;
        }
        Gang g = main.gangManager.getGang(name);
        if (!g.getInvitations().contains(p.getUniqueId())) {
            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteNotInvited));
            return true;
        } else {
            // The same capacity rule as the invite command, checked again here because the gang
            // may have filled up since the invitation.
            if ((Settings.useCustomMaxMembers && Settings.maxMembers.containsKey(g.getLevel())
                    && g.getPlayers().size() >= Settings.maxMembers.get(g.getLevel())) ||
                    (!Settings.useCustomMaxMembers && g.getPlayers().size() >= Settings.defaultMaxMembers)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteAcceptFull));
                return true;
            }
            // The gang is told of the new member before the player is added.
            g.sendMessage(Utils.fixColors(Lang.msgInviteAcceptedBy.replace("$player", p.getName())));
            // The invitation is dropped both from the gang object and through the data manager, so
            // it cannot be accepted a second time.
            g.getInvitations().remove(p.getUniqueId());
            main.dataManager.unInvitePlayer(p, g);
            // New members join at rank 1, below the rank of 3 that the invite command requires.
            main.gangManager.addPlayerToGang(p, g, 1);
            if (Settings.broadcastGangJoin) {
                Utils.broadcast(Lang.msgInviteAcceptedBroadcast.replace("$player", p.getName())
                        .replace("$gang", g.getName()));
            }
            p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInviteAccepted
                    .replace("$gang", g.getName())));
            return true;
        }
    }

}
