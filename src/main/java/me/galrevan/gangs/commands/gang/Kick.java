/*
 * Handles the gang kick subcommand, where a sender of rank 5 or above removes a member by name or
 * UUID. Checks run in order: argument count, in-game sender, membership, permission, rank and
 * self-kick. The first check that fails sends a reply and ends the command. A target online under
 * the exact name is checked in memory and told directly. Any other argument is taken as a UUID or
 * a stored name and resolved through chained dataManager callbacks, which compare the stored gang
 * id with the sender's gang before removing the player. Once the subcommand matches, every path
 * returns true.
 */
package me.galrevan.gangs.commands.gang;

import java.util.UUID;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.database.Callback;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Kick {

    /**
     * args[0] is read before any length check, so callers must pass at least one argument. sender,
     * args, main and the locals p and g are final so the anonymous callbacks below can capture
     * them.
     */
    public static boolean execute(final CommandSender sender, Command cmd, String label, final String[] args, final GangsPlugin main) {
        if (cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("kick")) {
            if (args.length < 2) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageKick));
                return true;
            }

            if (!(sender instanceof Player)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInGameOnly));
                return true;
            }

            final Player p = (Player) sender;

            if (!main.gangManager.hasGang(p)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNotInGang));
                return true;
            }

            if (!sender.hasPermission("gangsplus.gang.kick")) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
                return true;
            }

            final Gang g = main.gangManager.getPlayersGang(p);
            // Only rank 5 or above may kick, so a rank-4 member gets msgKickNoAccess. The sender's
            // own entry in the gang's player map is read here without a null check.
            if (g.getPlayers().get(p.getUniqueId()).getRank() < 5) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickNoAccess));
                return true;
            }

            // Names are compared case-insensitively, so typing your own name in any case is
            // refused.
            if (args[1].equalsIgnoreCase(p.getName())) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickYourself));
                return true;
            }

            // No online player has exactly this name, so the target is resolved from stored data.
            // The fight check and the direct message to the kicked player in the online path do
            // not happen on this branch.
            if (Bukkit.getPlayerExact(args[1]) == null) {

                // A well-formed UUID string is looked up directly, and anything else is treated as
                // a player name.
                if (Utils.isValidUUID(args[1])) {
                    // offline player UUID
                    final UUID id = UUID.fromString(args[1]);

                    main.dataManager.getStoredName(id, new Callback<String>() {

                        @Override
                        public void onSuccess(final String name) {
                            // An empty stored name means there is no record for this UUID.
                            if (name.isEmpty()) {
                                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInvalidPlayer));
                                return;
                            }

                            main.dataManager.getOfflinePlayersGangId(id, new Callback<Integer>() {

                                @Override
                                public void onSuccess(Integer result) {
                                    // The offline target must belong to the sender's gang by
                                    // stored gang id. Replies on this branch use the stored name,
                                    // not the typed UUID.
                                    if(result != g.getId()) {
                                        sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickNotInGang.replace("$player", name)));
                                        return;
                                    }

                                    main.gangManager.removePlayerFromGang(id, g);


                                    if (Settings.broadcastGangKick)
                                        Utils.broadcast(Lang.msgKickKickedBroadcast.replace("$player", name).replace("$gang", g.getName()));

                                    sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickKicked.replace("$player", name)));

                                    g.sendMessage(Utils.fixColors(Lang.msgKickKickedInGang
                                            .replace("$player", name)
                                            .replace("$byplayer", p.getName())));
                                }

                                @Override
                                public void onFailure(Integer value) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(String value) {

                        }
                    });


                } else {
                    // offline player Name

                    // check DB if player exists and was in gang before and in same gang
                    main.dataManager.getPlayersUUID(args[1], null, new Callback<UUID>() {
                        @Override
                        public void onSuccess(UUID uuid) {
                            // A null UUID means the typed name is not known to the stored data.
                            if (uuid == null) {
                                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgInvalidPlayerName));
                                return;
                            }

                            main.dataManager.getOfflinePlayersGangId(uuid, new Callback<Integer>() {

                                @Override
                                public void onSuccess(Integer result) {
                                    if(result != g.getId()) {
                                        // Replies on the name branch echo the name as typed in
                                        // args[1], not a stored spelling.
                                        sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickNotInGang.replace("$player", args[1])));
                                        return;
                                    }

                                    main.gangManager.removePlayerFromGang(uuid, g);


                                    if (Settings.broadcastGangKick)
                                        Utils.broadcast(Lang.msgKickKickedBroadcast.replace("$player", args[1]).replace("$gang", g.getName()));

                                    sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickKicked.replace("$player", args[1])));

                                    g.sendMessage(Utils.fixColors(Lang.msgKickKickedInGang
                                            .replace("$player", args[1])
                                            .replace("$byplayer", p.getName())));
                                }

                                @Override
                                public void onFailure(Integer value) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(UUID value) {

                        }
                    });
                }

                // The command returns right after starting the lookups, so any reply about an
                // offline target comes only from the callbacks above.
                return true;
            }

            Player kicked = Bukkit.getPlayerExact(args[1]);

            // cant kick from different gang (player is not in same gang as sender)
            if (!main.gangManager.compareGangs(main.gangManager.getPlayersGang(kicked), g)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickNotInGang.replace("$player", kicked.getName())));
                return true;
            }

            // An online member is protected only when the gang is in a fight and they stand inside
            // the arena. Either condition alone does not block the kick.
            if (main.fightManager.isGangDuringFight(g) && main.fightManager.isPlayerInsideArena(kicked)) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickCannotKickDuringFight));
                return true;
            }

            main.gangManager.removePlayerFromGang(kicked.getUniqueId(), g);


            if (Settings.broadcastGangKick)
                Utils.broadcast(Lang.msgKickKickedBroadcast.replace("$player", kicked.getName()).replace("$gang", g.getName()));

            g.sendMessage(Utils.fixColors(Lang.msgKickKickedInGang
                    .replace("$player", kicked.getName())
                    .replace("$byplayer", p.getName())));

            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickKicked.replace("$player", kicked.getName())));
            // Only the online path tells the kicked player directly.
            kicked.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgKickKickedBy
                    .replace("$player", p.getName())
                    .replace("$gang", g.getName())));

            return true;
        }

        return false;
    }

}
