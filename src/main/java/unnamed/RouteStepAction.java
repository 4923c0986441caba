package unnamed;

class RouteStepAction implements Action {
  private final RouteQuestTask task;

  RouteStepAction(RouteQuestTask task) {
    this.task = task;
  }

  /**
   * Defers RouteQuestTask.step until the action runs.
   */
  public void run() {
    // step checks isActive again, so a task stopped since scheduling does nothing.
    task.step();
  }
}
