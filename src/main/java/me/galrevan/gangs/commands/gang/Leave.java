/*
 * Handles the gang leave subcommand, letting an in-game member quit their gang. Guards run in
 * order: in-game sender, membership, permission, fight state, rank and gang size. The first guard
 * that fails sends a reply and stops the command. On success the optional broadcast is sent, the
 * player is removed through gangManager, and the player is told which gang they left.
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

public class Leave {

    public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
        if (cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("leave")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
                return true;
            }

            Player p = (Player) sender;

            if (!main.gangManager.hasGang(p)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
                return true;
            }

            if (!sender.hasPermission("gangsplus.gang.leave")) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
                return true;
            }

            Gang g = main.gangManager.getPlayersGang(p);
            // Leaving is blocked only when the gang is in a fight and this player is inside the
            // arena.
            if (main.fightManager.isGangDuringFight(g) && main.fightManager.isPlayerInsideArena(p)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLeaveCannotLeaveDuringFight));
                return true;
            }

            // Rank 5 or above gets msgLeaveLeader instead of leaving, so only ranks up to 4 may
            // leave.
            if (g.getPlayers().get(p.getUniqueId()).getRank() > 4) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLeaveLeader));
                return true;
            }

            // The size includes the leaving player, so a gang with one member cannot be left this
            // way.
            if (g.getPlayers().size() < 2) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLeaveCannotLeave));
                return true;
            }

            // The broadcast is sent before removal, and g is still used afterwards to supply the
            // gang name in the player's own message.
            if (Settings.broadcastGangLeave)
                Utils.broadcast(Lang.msgLeaveLeftBroadcast
                        .replace("$player", p.getName())
                        .replace("$gang", g.getName()));

            main.gangManager.removePlayerFromGang(p.getUniqueId(), g);

            p.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgLeaveLeft.replace("$gang", g.getName())));

            return true;
        }

        return false;
    }

}
