/*
 * T9 text field owned by a ChatBroadcastTask that always allows splitting.
 */
package unnamed;

class SentenceField extends T9TextField {
   private final ChatBroadcastTask task;

   SentenceField(ChatBroadcastTask task) {
      this.task = task;
   }

   protected boolean isSplitAllowed() {
      return true;
   }
}
