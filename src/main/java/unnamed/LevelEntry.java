package unnamed;

public class LevelEntry {
   int level = -1;
   MapMoveTarget task = null;
   int slot = -1;
   private final MessageSession owner;

   public LevelEntry(MessageSession owner, int level, int slot) {
      this.owner = owner;
      this.level = level;
      this.slot = slot;
   }

   public String toString() {
      // Shows only the level. A slot of -1 means none was given.
      return "t l " + this.level;
   }
}
