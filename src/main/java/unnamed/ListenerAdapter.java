package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public abstract class ListenerAdapter implements BotListener {
   protected BattleConfig listener = null;

   /**
    * Every callback is a no-op by default. Subclasses override only what they need.
    */
   public void onMessage(String message) {
   }

   public void onError(String message) {
   }

   public void onMenu(String[] items) {
   }

   public void onInfo(String message) {
   }

   public void onWarning(String message) {
   }

   public void onClear() {
   }

   public void onNotice(String message) {
   }

   public void onCode(int code) {
   }

   public void onReset() {
   }

   public void setListener(BattleConfig listener) {
      this.listener = listener;
   }

   /**
    * A null autoMode means no change. The flag is forwarded only when a listener has been set.
    */
   public void onFlag(Vector values, Boolean autoMode, boolean flag) {
      if (this.listener != null && autoMode != null) {
         this.listener.setAutoMode(autoMode.booleanValue());
      }

   }

   public void onRefresh() {
   }

   public void onEvent(TimestampedRecord record) {
   }

   public void onOptions(String title, String[] options) {
   }

   public void onPosition(int x, int y) {
   }

   public void onStatus(String status) {
   }

   public void onStart() {
   }

   public void onNamedCode(int code, String name) {
   }

   public void onFinish() {
   }

   public void onTick() {
   }

   public void onTable(Hashtable table) {
   }

   public void onCount(String name, int count) {
   }

   public void onPause() {
   }

   public void onPair(String first, String second) {
   }

   public void onList(Vector list) {
   }

   public void onIndex(int index) {
   }

   public void onData(String name, int[] values, String[] texts, byte[] flags) {
   }

   public void onShortData(short[] data) {
   }
}
