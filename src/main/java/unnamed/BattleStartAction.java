package unnamed;

class BattleStartAction implements Action {
   private final BrightCrystalTask owner;

   BattleStartAction(BrightCrystalTask owner) {
      this.owner = owner;
   }

   public void run() {
      // Goes through the static accessor on the task.
      BrightCrystalTask.triggerSkyCity(this.owner);
   }
}
