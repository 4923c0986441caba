package unnamed;

class TaskAction implements Action {
  private final RingTaskBase task;

  TaskAction(RingTaskBase task) {
    this.task = task;
  }

  /**
   * Runs whichever task RingTaskBase.getTask resolves for the stored one.
   */
  public void run() {
    RingTaskBase.getTask(task).runTask();
  }
}
