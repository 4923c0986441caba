/*
 * Battle skill whose command text starts with the prefix "pets ".
 */
package unnamed;

public class PetSkill extends PrefixedSkill implements BattleSkill {
   protected String getPrefix() {
      return "pets ";
   }
}
