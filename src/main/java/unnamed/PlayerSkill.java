/*
 * Skill whose commands start with the prefix "skill ", trailing space included.
 */
package unnamed;

public class PlayerSkill extends PrefixedSkill implements BattleSkill {

    protected String getPrefix() {
        return "skill ";
    }
}
