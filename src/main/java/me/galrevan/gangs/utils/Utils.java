/*
 * Shared text helpers: colour-code translation, UUID format checking, time and number formatting,
 * and broadcasting a message in the style chosen by the broadcastType setting.
 */
package me.galrevan.gangs.utils;

import java.text.DecimalFormat;

import me.galrevan.gangs.data.Lang;
import me.galrevan.gangs.data.Settings;
import me.galrevan.gangs.objects.Title;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Utils {
  public static String fixColors(String s) {
    // Null becomes an empty string, so callers never get null back.
    if (s == null) {
      return "";
    }
    return ChatColor.translateAlternateColorCodes('&', s);
  }

  public static boolean isValidUUID(String s) {
    if (s == null || s.length() == 0) {
      return false;
    }
    // Only the lowercase, hyphenated 36-character form is accepted.
    return s.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
  }

  /**
   * For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second. Zero units are skipped,
   * and zero or negative input gives the "now" text.
   */
  public static String formatTimeString(int secs) {
    int days = secs / 86400;
    int hours = (secs % 86400) / 3600;
    int minutes = (secs % 3600) / 60;
    secs = secs % 60;

    StringBuilder strb = new StringBuilder();
    if (days > 0) {
      strb.append(days + " " + Lang.timeDay + " ");
    }
    if (hours > 0) {
      strb.append(hours + " " + Lang.timeHour + " ");
    }
    if (minutes > 0) {
      strb.append(minutes + " " + Lang.timeMin + " ");
    }
    if (secs > 0) {
      strb.append(secs + " " + Lang.timeSec);
    }
    if (strb.length() == 0) {
      strb.append(Lang.timeNow);
    }
    return strb.toString();
  }

  public static String formatDoubleString(double d) {
    DecimalFormat df = new DecimalFormat("#.##");
    df.setMaximumIntegerDigits(32);
    // Whole values lose their decimals, so 12.0 gives "12". Other values keep up to two decimals,
    // with a comma separator turned into a dot. For values between -1 and 1 the modulo by zero is
    // NaN, so they take the second branch.
    if (d % (int) d == 0) {
      return df.format(d).split("\\.")[0];
    } else {
      return df.format(d).replace(",", ".");
    }
  }

  public static void broadcast(String s) {
    switch (Settings.broadcastType) {
    case MESSAGE:
      Bukkit.broadcastMessage(fixColors(Lang.prefix + s));
      break;
    case TITLE:
      Title title = new Title(s, "", 1, 5, 1);
      title.broadcast();
      break;
    case SUBTITLE:
      Title subtitle = new Title("", s, 1, 5, 1);
      subtitle.broadcast();
      break;
    default:
      break;
    }
  }
}
