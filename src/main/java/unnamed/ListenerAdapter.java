/*
 * BotListener that does nothing, so subclasses override only the callbacks they need. Its only
 * state is the battle from the latest onBattleStart, which onRoundEnd uses to pass on the
 * auto-mode flag. A subclass that overrides onBattleStart without calling super leaves it null,
 * and then round ends change nothing.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public abstract class ListenerAdapter implements BotListener {
   /**
    * Null until the first onBattleStart; nothing here clears it, not even onBattleEnd.
    */
   protected Battle battle = null;

   public void onMessage(String message) {
   }

   public void onAnnouncement(String announcement) {
   }

   public void onRoleList(String[] roles) {
   }

   public void onRedirect(String token) {
   }

   public void onMapTitle(String title) {
   }

   public void onLoginSuccess() {
   }

   public void onNotice(String message) {
   }

   public void onKillCycle(int seconds) {
   }

   public void onBattleEnd() {
   }

   /**
    * Replaces any earlier battle; later rounds update only this one.
    */
   public void onBattleStart(Battle battle) {
      this.battle = battle;
   }

   /**
    * A null autoMode means no change. The flag is forwarded only when a battle has been set.
    */
   public void onRoundEnd(Vector ranges, Boolean autoMode, boolean ended) {
      if (this.battle != null && autoMode != null) {
         this.battle.setAutoMode(autoMode.booleanValue());
      }

   }

   public void onExitPrompt() {
   }

   public void onChatMessage(TimestampedRecord message) {
   }

   public void onMenu(String title, String[] options) {
   }

   public void onExperience(int playerExp, int deputyExp) {
   }

   public void onCid(String cid) {
   }

   public void onNetStop() {
   }

   public void onNpc(int npcId, String text) {
   }

   public void onBatchEnd() {
   }

   public void onBatchStart() {
   }

   public void onTable(Hashtable table) {
   }

   public void onItemAmount(String prompt, int amount) {
   }

   public void onNoRole() {
   }

   public void onNewAccount(String name, String value) {
   }

   public void onItemsObtained(Vector items) {
   }

   public void onSilverObtained(int silver) {
   }

   public void onPagedMenu(String name, int[] ids, String[] labels, byte[] cells) {
   }

   public void onDoorCodes(short[] doorCodes) {
   }
}
