/*
 * Handles the gang list subcommand, showing one page of all gangs to any sender with permission,
 * console included. The page argument is parsed, clamped into 1..totalPages, and turned into a
 * subList of gangManager.getAllGangs(). A header line plus one formatted line per gang are joined
 * with newlines and sent as a single message.
 */
package me.galrevan.gangs.commands.gang;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Gang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class List {

    public static boolean execute(CommandSender sender, Command cmd, String label, String[] args, GangsPlugin main) {
        if (cmd.getName().equalsIgnoreCase("gang") && args[0].equalsIgnoreCase("list")) {
            if (!sender.hasPermission("gangsplus.gang.list")) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgNoAccess));
                return true;
            }

            int page = 1;
            if (args.length > 1) {
                try {
                    // A non-numeric argument is ignored and leaves page at 1. A zero or negative
                    // value is raised to 1 just below.
                    page = Integer.parseInt(args[1]);
                } catch (NumberFormatException e) {

                }
            }
            if (page < 1) page = 1;


            // Returning early on an empty list keeps totalPages at 1 or more, so clamping to
            // totalPages cannot produce page 0.
            if (main.gangManager.getAllGangs().size() < 1) {
                sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgListNoGangs));
                return true;
            }


            // For example, 23 gangs with gangsPerPage 10 give ceil(2.3) = 3 pages, and a request
            // for page 7 becomes page 3.
            int totalPages = (int) Math.ceil(((double)main.gangManager.getAllGangs().size()) / Settings.gangsPerPage);
            page = page > totalPages ? totalPages : page;

            // For page 3 of that example, from = 20 and to = min(23, 30) = 23, so the last page
            // shows three gangs.
            int from = Math.max(0, (page-1) * Settings.gangsPerPage);
            int to = Math.min(main.gangManager.getAllGangs().size(), page * Settings.gangsPerPage);

            StringBuilder list = new StringBuilder();
            // The header and each gang line are colour-fixed separately, then joined with
            // newlines.
            list.append(Utils.fixColors(Lang.msgListGang.replace("$page", String.valueOf(page)).replace("$totalpages", String.valueOf(totalPages)))).append("\n");

            java.util.List<Gang> gangs = main.gangManager.getAllGangs().subList(from, to);
            for (int i = 0; i < gangs.size(); i++) {
                Gang g = gangs.get(i);
                list.append(Utils.fixColors(Lang.msgListGangFormat
                            .replace("$name", g.getName())
                            .replace("$leader", g.getLeadersName())
                            .replace("$level", String.valueOf(g.getLevel()))
                            .replace("$members", String.valueOf(g.getPlayers().size()))
                            .replace("$kills", String.valueOf(g.getKills()))
                            .replace("$deaths", String.valueOf(g.getDeaths())))
                ).append("\n");
            }

            sender.sendMessage(list.toString());

            return true;
        }

        return false;
    }

}
