/*
 * Singleton ring task; each runTask call reads the current map and quest state and sends one
 * command. On the quest map it talks to the remembered target once, or teleports away if the quest
 * is not done. In the hunting zone it teleports back once the quest is done, and otherwise keeps
 * killing. On any other map it moves to the sky map.
 */
package unnamed;

public class GreenRing1Task extends RingTaskBase {
   private static GreenRing1Task instance = new GreenRing1Task();

   public static GreenRing1Task getInstance() {
      return instance;
   }

   protected void runTask() {
      if (currentInstance.isActive()) {
         String taskName = this.getQuestMap();
         if (taskName.equals(mapName)) {
            if (questDone) {
               // With no remembered target, the user is told the quest NPC can't be found and
               // nothing is sent.
               if (targetName == null) {
                  robber.showNotice("\u627e\u4e0d\u5230\u4efb\u52a1[" + this.getNpcName() + "]");
                  return;
               }

               robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
               // Cleared so the NPC command goes out only once for each target.
               targetName = null;
            } else {
               robber.getConnection().sendTeleport(12001);
            }
         } else if (mapName.startsWith("绿晶区一")) {
            if (questDone) {
               robber.getConnection().sendTeleport(8001);
            } else {
               currentInstance.tryKill();
            }
         } else {
            robber.getConnection().sendMapMove("sky", 400);
         }

      }
   }

   protected String getNpcName() {
      return "世界之树";
   }

   protected String getItemName() {
      return "世界之树的";
   }

   /**
    * Picks one of three split characters by the keyword found in the item text; the third is the
    * default.
    */
   protected char findSplitChar(String itemText) {
      return itemText.indexOf("嫩叶") != -1 ? '\u7247' : (itemText.indexOf("嫩枝") != -1 ? '\u679d' : '\u9897');
   }

   protected String getQuestMap() {
      return "绿色水晶";
   }

   public String toString() {
      return "绿1(64)";
   }
}
