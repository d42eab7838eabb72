/*
 * Keeps an in-memory list of pending fight challenges between gangs, each carrying a member count
 * and a money amount. Gangs are matched through the gang manager's id comparison rather than
 * object identity, so a null gang never matches. isChallenged checks one direction only, while
 * getChallenge and the pair form of removeChallenge match either order of the two gangs.
 */
package me.galrevan.gangs.managers;

import java.util.ArrayList;
import java.util.Iterator;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.objects.FightChallenge;
import me.galrevan.gangs.objects.Gang;

public class FightChallengeManager {
	
	private GangsPlugin main;
	
	private ArrayList<FightChallenge> challenges = new ArrayList<FightChallenge>();
	
	public FightChallengeManager(GangsPlugin main) {
		this.main = main;
	}
	
	public boolean isChallenged(Gang challenger, Gang challenged) {
		for (FightChallenge fc : challenges) {
			if (main.gangManager.compareGangs(fc.getChallenger(), challenger) && main.gangManager.compareGangs(fc.getChallenged(), challenged)) {
				return true;
			}
		}
		return false;
	}

	public FightChallenge getChallenge(Gang g1, Gang g2) {
		FightChallenge fc = null;
		Iterator<FightChallenge> it = challenges.iterator();
		while (it.hasNext()) {
			FightChallenge fcTemp = it.next();
			if ((main.gangManager.compareGangs(fcTemp.getChallenger(), g1) && main.gangManager.compareGangs(fcTemp.getChallenged(), g2)) 
					|| (main.gangManager.compareGangs(fcTemp.getChallenger(), g2) && main.gangManager.compareGangs(fcTemp.getChallenged(), g1))) {
				fc = fcTemp;
				break;
			}
		}
		return fc;
	}
	
	/**
	 * Duplicates are not checked, so adding the same pair twice leaves two entries; the pair form
	 * of removeChallenge drops every matching entry, while getChallenge returns the first one.
	 */
	public void addChallenge(Gang challenger, Gang challenged, int members, double money) {
		challenges.add(new FightChallenge(challenger, challenged, members, money));
	}
	
	public void removeChallenge(Gang g1, Gang g2) {
		Iterator<FightChallenge> it = challenges.iterator();
		while (it.hasNext()) {
			FightChallenge fc = it.next();
			if ((main.gangManager.compareGangs(fc.getChallenger(), g1) && main.gangManager.compareGangs(fc.getChallenged(), g2)) 
					|| (main.gangManager.compareGangs(fc.getChallenger(), g2) && main.gangManager.compareGangs(fc.getChallenged(), g1))) {
				it.remove();
			}
		}
	}
	
	public void removeChallenge(FightChallenge fc) {
		challenges.remove(fc);
	}

}
