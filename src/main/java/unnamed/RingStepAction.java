/*
 * Runs runTask on whatever RingTaskBase.getTask returns for the held task.
 */
package unnamed;

class RingStepAction implements Action {
  private final RingTaskBase task;

  RingStepAction(RingTaskBase task) {
    this.task = task;
  }

  public void run() {
    RingTaskBase.getTask(task).runTask();
  }
}
