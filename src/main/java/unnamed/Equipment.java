/*
 * Holds an equipment id and level, with a readable label and a level comparison.
 */
package unnamed;

public class Equipment {
	int equipId = -1, level = 0;
	public Equipment(int equipId, int level) {
		this.equipId = equipId;
		this.level = level;
	}
	public int getEquipId() {
		return equipId;
	}
	public int getLevel() {
		return level;
	}
	public String toString() {
		return "装备"+equipId+"等级"+level;
	}
	/**
	 * Returns -1, 0 or 1 by level; a null or non-Equipment argument yields -1.
	 */
	public int compareLevel(Object o) {
		if(!(o instanceof Equipment)) return -1;
		Equipment e = (Equipment) o;
		if(level < e.level) return -1;
		else if(level > e.level) return 1;
		return 0;
	}
}
