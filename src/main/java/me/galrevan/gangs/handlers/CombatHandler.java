/*
 * Holds the plugin passed to its constructor and has no behavior of its own.
 */
package me.galrevan.gangs.handlers;

import me.galrevan.gangs.GangsPlugin;

public class CombatHandler {
	
	private GangsPlugin main;
	
	public CombatHandler(GangsPlugin main) {
		this.main = main;
	}

}
