package unnamed;

import java.util.Vector;

/**
 * One skill of a battle's skill list: "[id]name" with its mode. The command names the skill by id,
 * with the same target 20 as the plain "attack 20" and "peta 20".
 */
public abstract class PrefixedSkill implements BattleSkill {

    private int mode = 0;
    private String name = null;
    private int id = 0;

    protected abstract String getPrefix();

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String toCommand(Vector team, Vector enemies) {
        // Mode and name play no part in the command. For id 7, PetSkill gives "pets 7 20".
        return getPrefix() + id + " 20";
    }
}
