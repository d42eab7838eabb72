package me.galrevan.gangs.objects;

import me.galrevan.gangs.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A title and subtitle shown on screen; the times are given in seconds.
 */
public class Title {
	
	private String title;
	private String subtitle;
	private int fadeIn;
	private int stay;
	private int fadeOut;
	
	public Title(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		this.title = title;
		this.subtitle = subtitle;
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}
	
	/**
	 * Shows the title to every online player, colours translated and seconds turned into ticks.
	 */
	public void broadcast() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			p.sendTitle(Utils.fixColors(title), Utils.fixColors(subtitle), fadeIn * 20, stay * 20, fadeOut * 20);
		}
	}

}
