package me.galrevan.gangs.objects;

/**
 * A member as its gang keeps it: the last known name and the rank (1 to 5, 5 is the leader).
 */
public class InGangPlayerData {
	
	private String name;
	private int rank;
	
	public InGangPlayerData(String name, int rank) {
		this.name = name;
		this.rank = rank;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getRank() {
		return rank;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}

}
