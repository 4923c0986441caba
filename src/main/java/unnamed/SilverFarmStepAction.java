package unnamed;

class SilverFarmStepAction implements Action {
  private final SilverFarmTask task;

  SilverFarmStepAction(SilverFarmTask task) {
    this.task = task;
  }

  /**
   * Defers SilverFarmTask.step until the action runs.
   */
  public void run() {
    // step checks isActive itself, so a stopped task does nothing here.
    task.step();
  }
}
