package me.galrevan.gangs.objects;

/**
 * A pending fight challenge from one gang to another, with the members each gang brings and the
 * money each gang stakes.
 */
public class FightChallenge {
	
	private Gang challenger;
	private Gang challenged;
	private int members;
	private double money;
	
	public FightChallenge(Gang challenger, Gang challenged, int members, double money) {
		this.challenger = challenger;
		this.challenged = challenged;
		this.members = members;
		this.money = money;
	}
	
	public Gang getChallenger() {
		return challenger;
	}
	
	public Gang getChallenged() {
		return challenged;
	}
	
	public int getMembers() {
		return members;
	}
	
	public double getMoney() {
		return money;
	}

}
