/*
 * Routes the /fight command to its subcommand handlers by the first argument, ignoring case. Each
 * handler receives the full argument array, subcommand included, plus the plugin.
 */
package me.galrevan.gangs.commands;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.commands.fight.Accept;
import me.galrevan.gangs.commands.fight.Challenge;
import me.galrevan.gangs.commands.fight.Join;
import me.galrevan.gangs.commands.fight.Leave;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FightCmd implements CommandExecutor
{

  private GangsPlugin main;

  public FightCmd(GangsPlugin main) {
    this.main = main;
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (!cmd.getName().equalsIgnoreCase("fight"))
    {
      return false;
    }

    // Usage is shown before the module check, so a bare /fight prints usage even when fights are
    // disabled.
    if (args.length == 0)
    {
      sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageFight));

      return true;
    }

    if (!Settings.enableFights) {
      sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.msgModuleFightsDisabled));
      return true;
    }

    if (args[0].equalsIgnoreCase("accept"))
    {
      return Accept.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("challenge"))
    {
      return Challenge.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("join"))
    {
      return Join.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("leave"))
    {
      return Leave.execute(sender, cmd, label, args, this.main);
    }

    // An unknown subcommand returns false, which makes Bukkit reply with the usage text from the
    // command descriptor.
    return false;
  }

}
