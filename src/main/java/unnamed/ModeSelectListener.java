package unnamed;

class ModeSelectListener implements IndexListener {
  private final FireTask task;

  ModeSelectListener(FireTask task) {
    this.task = task;
  }

  /**
   * Index 1 sets groupMode 1. Any other index sets 0.
   */
  public void onIndexChanged(int source, int idx) {
    if (idx == 1) {
      task.groupMode = 1;
    } else {
      task.groupMode = 0;
    }
  }
}
