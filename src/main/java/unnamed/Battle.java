package unnamed;

import java.util.Vector;

public class Battle {

	private Vector team;
	private Vector enemies;
	private Vector skills;
	private Vector petSkills;
	private boolean autoMode;

	public Battle() {
		team = new Vector();
		enemies = new Vector();
		skills = new Vector();
		petSkills = new Vector();
		autoMode = false;
	}

	public void addTeamMember(Person person) {
		team.addElement(person);
	}

	public void addEnemy(Person person) {
		enemies.addElement(person);
	}

	public void addSkill(BattleSkill skill) {
		skills.addElement(skill);
	}

	public void addPetSkill(BattleSkill skill) {
		petSkills.addElement(skill);
	}

	public Vector getTeam() {
		return team;
	}

	public Vector getEnemies() {
		return enemies;
	}

	public Vector getSkills() {
		return skills;
	}

	public Vector getPetSkills() {
		return petSkills;
	}

	public boolean isAutoMode() {
		return autoMode;
	}

	public void setAutoMode(boolean auto) {
		autoMode = auto;
	}

	/**
	 * Each enemy counts once, and each team member counts once plus one if it has a pet.
	 * For example, 2 enemies and 3 team members, one with a pet, give 6.
	 */
	public int getTurnCount() {
		int i = 0;
		i += getEnemies().size();
		for (int j = 0; j < team.size(); j++) {
			Person person = (Person) team.elementAt(j);
			i++;
			if (person.getPet() != null) {
				i++;
			}
		}

		return i;
	}

	/**
	 * The mode line comes first, then one line per team member, then one per enemy.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\u6218\u6597\u6A21\u5F0F\uFF1A");
		sb.append(autoMode ? "\u81EA\u52A8" : "\u624B\u52A8");
		sb.append("\n");
		for (int i = 0; i < team.size(); i++) {
			sb.append(((Person) team.elementAt(i)).toString());
			sb.append("\n");
		}

		for (int i = 0; i < enemies.size(); i++) {
			sb.append(((Person) enemies.elementAt(i)).toString());
			sb.append("\n");
		}

		return sb.toString();
	}
}
