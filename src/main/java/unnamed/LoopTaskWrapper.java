package unnamed;

class LoopTaskWrapper extends T9TextField {
   private final ChatBroadcastTask task;

   LoopTaskWrapper(ChatBroadcastTask task) {
      this.task = task;
   }

   /**
    * Overrides the base rule so this field always allows splitting.
    */
   protected boolean isSplitAllowed() {
      return true;
   }
}
