// Stand-in for the game server's API type org.bukkit.ChatColor: only the colour-code translation the plugin calls.
package org.bukkit;

public final class ChatColor {
    private static final String CODES = "0123456789abcdefklmnorABCDEFKLMNOR";

    private ChatColor() {
    }

    public static String translateAlternateColorCodes(char alt, String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length - 1; i++) {
            if (c[i] == alt && CODES.indexOf(c[i + 1]) >= 0) {
                c[i] = '\u00a7';
                c[i + 1] = Character.toLowerCase(c[i + 1]);
            }
        }
        return new String(c);
    }
}
