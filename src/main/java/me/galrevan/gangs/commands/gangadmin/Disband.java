/*
 * Handles the admin disband subcommand. After checking the command name, the subcommand and the
 * permission, it rebuilds the gang name from the remaining arguments and looks the gang up in
 * main.gangManager. It deletes the gang unless main.fightManager reports it in a fight. Every
 * outcome goes to the sender as a prefixed, color-fixed message, with an optional server-wide
 * broadcast on success.
 */
package me.galrevan.gangs.commands.gangadmin;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Disband {
    
    /**
     * Returns true once the disband subcommand is handled, including denied or failed attempts,
     * and false for other commands or subcommands or when no gang name was given.
     */
    public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
        if(cmd.getName().equalsIgnoreCase("gangadmin")) {
            if(args[0].equalsIgnoreCase("disband")) {
                String senderName = (sender instanceof Player ? ((Player) sender).getName() : Lang.consoleName);
                if(sender.hasPermission("gangsplus.gangadmin.disband")) {
                    if(args.length >= 2) {
                        String gangName;
                        // With spaces allowed, every argument after the subcommand is joined with
                        // single spaces, so "disband Red Wolves" looks up "Red Wolves"; otherwise
                        // only args[1] is used and extra words are ignored.
                        if(Settings.allowSpacesInGangName && args.length > 2) {
                            StringBuilder strb = new StringBuilder(args[1]);
                            for(int i = 2; i < args.length; i++) {
                                strb.append(" " + args[i]);
                            }
                            gangName = strb.toString();
                        } else {
                            gangName = args[1];
                        }
                        if(main.gangManager.getGang(gangName) != null) {
                            Gang g = main.gangManager.getGang(gangName);
                            
                            // While the gang is in a fight, deletion is refused, nothing changes
                            // and the sender only gets a message.
                            if(!main.fightManager.isGangDuringFight(g)) {
                                main.gangManager.deleteGang(g);
                                if(Settings.broadcastGangDisbandByAdmin) {
                                    // The gang object is still held after deleteGang, so its name
                                    // can fill $gang, while $player is the sender's name or the
                                    // console name.
                                    Utils.broadcast(Lang.msgAdminDisbandDisbandedBroadcast.replace("$gang", g.getName()).replace("$player", senderName));
                                }
                                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminDisbandDisbanded.replace("$gang", g.getName())));
                            } else {
                                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminDisbandCannotDisbandDuringFight));
                            }
                        } else {
                            sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminDisbandInvalidGang));
                        }
                    } else {
                        return false;
                    }
                } else {
                    sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgAdminDisbandNoAccess));
                }
                return true;
            }
        }
        return false;
    }
}
