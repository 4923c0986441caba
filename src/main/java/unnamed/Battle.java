package unnamed;

import java.util.Vector;

/**
 * One battle's sides and skill lists. The getters return the live Vectors, so a caller's changes
 * show in this battle.
 */
public class Battle {

	/**
	 * preItems holds team members and postItems holds enemies, as filled by addTeamMember and
	 * addEnemy.
	 */
	private Vector preItems;
	private Vector postItems;
	/**
	 * preSkills are the player's skills and postSkills the pet skills.
	 */
	private Vector preSkills;
	private Vector postSkills;
	private boolean autoMode;

	public Battle() {
		preItems = new Vector();
		postItems = new Vector();
		preSkills = new Vector();
		postSkills = new Vector();
		autoMode = false;
	}

	public void addTeamMember(Person itembuddy) {
		preItems.addElement(itembuddy);
	}

	public void addEnemy(Person itembuddy) {
		postItems.addElement(itembuddy);
	}

	public void addSkill(BattleSkill recoverskill) {
		preSkills.addElement(recoverskill);
	}

	public void addPetSkill(BattleSkill recoverskill) {
		postSkills.addElement(recoverskill);
	}

	public Vector getTeam() {
		return preItems;
	}

	public Vector getEnemies() {
		return postItems;
	}

	public Vector getSkills() {
		return preSkills;
	}

	public Vector getPetSkills() {
		return postSkills;
	}

	public boolean isAutoMode() {
		return autoMode;
	}

	public void setAutoMode(boolean flag) {
		autoMode = flag;
	}

	/**
	 * Each enemy counts once, and each preItems member counts once plus one if it has a pet.
	 * For example, 2 postItems and 3 preItems members, one with a pet, give 6.
	 */
	public int getTurnCount() {
		int i = 0;
		i += getEnemies().size();
		for (int j = 0; j < preItems.size(); j++) {
			// Every element must be a Person, or the cast throws ClassCastException.
			Person itembuddy = (Person) preItems.elementAt(j);
			i++;
			if (itembuddy.getPet() != null) {
				i++;
			}
		}

		return i;
	}

	/**
	 * The mode line comes first, then one line per preItems member, then one per enemy.
	 */
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("\u6218\u6597\u6A21\u5F0F\uFF1A");
		stringbuffer.append(autoMode ? "\u81EA\u52A8" : "\u624B\u52A8");
		stringbuffer.append("\n");
		for (int i = 0; i < preItems.size(); i++) {
			stringbuffer.append(((Person) preItems.elementAt(i)).toString());
			stringbuffer.append("\n");
		}

		for (int i = 0; i < postItems.size(); i++) {
			stringbuffer.append(((Person) postItems.elementAt(i)).toString());
			stringbuffer.append("\n");
		}

		return stringbuffer.toString();
	}
}
