/*
 * Routes every /gang subcommand to a handler class by comparing the first argument against fixed
 * names, ignoring case, in a chain where the first match wins. Each handler gets the sender,
 * command, label, the full argument array with the subcommand at index zero, and the plugin. Its
 * return value goes back to Bukkit unchanged. The handlers come from the gang subpackage, so names
 * shared with other packages, such as Disband, Join and Leave, resolve to the gang versions here.
 */
package me.galrevan.gangs.commands;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.commands.gang.Create;
import me.galrevan.gangs.commands.gang.Delhome;
import me.galrevan.gangs.commands.gang.Demote;
import me.galrevan.gangs.commands.gang.Deposit;
import me.galrevan.gangs.commands.gang.Disband;
import me.galrevan.gangs.commands.gang.Friendlyfire;
import me.galrevan.gangs.commands.gang.Help;
import me.galrevan.gangs.commands.gang.Home;
import me.galrevan.gangs.commands.gang.Info;
import me.galrevan.gangs.commands.gang.Invite;
import me.galrevan.gangs.commands.gang.Join;
import me.galrevan.gangs.commands.gang.Kick;
import me.galrevan.gangs.commands.gang.Leave;
import me.galrevan.gangs.commands.gang.Levelup;
import me.galrevan.gangs.commands.gang.List;
import me.galrevan.gangs.commands.gang.Listhomes;
import me.galrevan.gangs.commands.gang.Promote;
import me.galrevan.gangs.commands.gang.Sethome;
import me.galrevan.gangs.commands.gang.Top;
import me.galrevan.gangs.commands.gang.Uninvite;
import me.galrevan.gangs.commands.gang.Withdraw;
import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GangCmd implements CommandExecutor
{

  private GangsPlugin main;

  public GangCmd(GangsPlugin main) {
    this.main = main;
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (!cmd.getName().equalsIgnoreCase("gang"))
    {
      return false;
    }

    // A bare /gang prints the gang usage text and counts as handled.
    if (args.length == 0)
    {
      sender.sendMessage(Utils.fixColors(Lang.prefix + Lang.usageGang));

      return true;
    }

    if (args[0].equalsIgnoreCase("create"))
    {
      return Create.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("disband"))
    {
      return Disband.execute(sender, cmd, label, args, this.main);
    }
    // join and accept both reach the same handler.
    if ((args[0].equalsIgnoreCase("join")) || (args[0].equalsIgnoreCase("accept")))
    {
      return Join.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("invite"))
    {
      return Invite.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("uninvite"))
    {
      return Uninvite.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("home"))
    {
      return Home.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("sethome"))
    {
      return Sethome.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("delhome"))
    {
      return Delhome.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("listhomes"))
    {
      return Listhomes.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("leave"))
    {
      return Leave.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("kick"))
    {
      return Kick.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("promote"))
    {
      return Promote.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("demote"))
    {
      return Demote.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("info"))
    {
      return Info.execute(sender, cmd, label, args, this.main);
    }
    // List here is the gang subcommand class imported above, not java.util.List.
    if (args[0].equalsIgnoreCase("list"))
    {
      return List.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("deposit"))
    {
      return Deposit.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("withdraw"))
    {
      return Withdraw.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("top"))
    {
      return Top.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("friendlyfire"))
    {
      return Friendlyfire.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("levelup"))
    {
      return Levelup.execute(sender, cmd, label, args, this.main);
    }
    if (args[0].equalsIgnoreCase("help"))
    {
      return Help.execute(sender, cmd, label, args, this.main);
    }

    // Any other first argument returns false, so Bukkit shows the descriptor usage for /gang; the
    // help handler is reached only when help is typed explicitly.
    return false;
  }

}
