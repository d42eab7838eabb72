/*
 * Defines a cancellable Bukkit event that carries a gang with its level before and after a
 * level-up. It follows Bukkit's event pattern. A single static HandlerList is returned both by
 * getHandlers and by the static getHandlerList, which Bukkit looks up when listeners register for
 * this event.
 */
package me.galrevan.gangs.events;

import me.galrevan.gangs.objects.Gang;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GangLevelUpEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private Gang g;
	private int previousLevel;
	private int currentLevel;
	private boolean cancelled;

	public GangLevelUpEvent(Gang g, int previousLevel, int currentLevel) {
		this.g = g;
		this.previousLevel = previousLevel;
		this.currentLevel = currentLevel;
		// A new event starts uncancelled, and listeners may flip this flag through setCancelled.
		this.cancelled = false;
	}

	public Gang getGang() {
		return g;
	}

	public int getPreviousLevel() {
		return previousLevel;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
