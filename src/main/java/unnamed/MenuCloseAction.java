package unnamed;

class MenuCloseAction implements Action {
   private final OceanTask target;

   MenuCloseAction(OceanTask target) {
      this.target = target;
   }

   /**
    * Closing restarts the target task.
    */
   public void run() {
      this.target.handleNpc();
   }
}
