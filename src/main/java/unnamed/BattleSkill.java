package unnamed;

/**
 * A battle skill of the player or the deputy, as listed in a battle's "skill|" and "pets|" lines.
 */
public interface BattleSkill {
}
